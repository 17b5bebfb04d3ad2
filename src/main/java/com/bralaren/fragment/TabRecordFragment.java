/*
 * Lists send and arrival records for the current user's site, with a keyword search and a
 * collapsible filter for a date range and for which time that range applies to. onCreateView binds
 * the views, init reads the cached user and loads once, and initListener wires the controls.
 * getList turns the keyword, the chosen time kind and the picked dates into a QuerySendArriveVO
 * and sends it signed and Base64-encoded. On success it shows the parsed rows through a new
 * SendArriveRecordAdapter, and tapping a row opens SendArriveDetailActivity with that row's list
 * code.
 */
package com.bralaren.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bralaren.activity.sutong.R;
import com.bralaren.activity.sutong.SendArriveDetailActivity;
import com.bralaren.adapter.SendArriveRecordAdapter;
import com.bralaren.commom.BaseActivity;
import com.bralaren.commom.BaseHomeFragment;
import com.bralaren.entity.EmpUserBean;
import com.bralaren.entity.QuerySendArriveVO;
import com.bralaren.entity.SendArriveBean;
import com.bralaren.util.Constant;
import com.bralaren.util.HiddenAnimUtils;
import com.bralaren.util.JsonUtils;
import com.bralaren.util.MD5Util;
import com.bralaren.util.UserCache;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 收发记录
 */
public class TabRecordFragment extends BaseHomeFragment {

    @Bind(R.id.listView)
    ListView listView;

    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;

    @Bind(R.id.img_down)
    ImageView imgDown;
    @Bind(R.id.ll_more)
    LinearLayout llMore;
    @Bind(R.id.rg_type)
    RadioGroup rgType;
    @Bind(R.id.tv_start)
    TextView tvStart;
    @Bind(R.id.tv_end)
    TextView tvEnd;
    @Bind(R.id.ll_filter)
    LinearLayout llFilter;

    /**
     * -1 means no radio button has been chosen, so starOrEnd is left off the query. rgType sets it
     * to 1 or 2.
     */
    private int timeType = -1;
    private EmpUserBean userBean;
    /**
     * Replaced wholesale by each successful query and read by the item-click handler, so a row's
     * position maps into the latest result.
     */
    private List<SendArriveBean> mData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_tab_record, null);
        // Must run before init, since getList reads the bound text fields.
        ButterKnife.bind(this, view);

        init();
        initListener();

        return view;
    }

    private void init() {
        userBean = UserCache.getUser(mContext);
        getList();
    }

    private void initListener() {
        llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new HiddenAnimUtils over llFilter and imgDown and tells it to
                // toggle.
                HiddenAnimUtils.newInstance(mContext, llFilter, imgDown, 160).toggle();
            }
        });
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查询
                getList();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, SendArriveDetailActivity.class);
                // Only the row's list code is passed on, under the key number.
                intent.putExtra("number", mData.get(position).getListCode());
                startActivity(intent);
            }
        });
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The switch reads the group's current checked id. Ids other than rb_one and
                // rb_two leave timeType as it was.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_one://发件时间
                        timeType = 1;
                        break;
                    case R.id.rb_two://到件时间
                        timeType = 2;
                        break;
                }
            }
        });
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTime(1);
            }
        });
        tvEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTime(2);
            }
        });
    }

    /**
     * 得到列表
     */
    private void getList() {
        QuerySendArriveVO vo = new QuerySendArriveVO();
        if (!TextUtils.isEmpty(etSearch.getText().toString())) {
            vo.setFindData(etSearch.getText().toString());
        } else {
            // A blank keyword is sent as an empty string rather than left out, and the same goes
            // for blank dates below.
            vo.setFindData("");
        }
        vo.setScanSite(userBean.getSiteName());
        if (timeType != -1) {
            // Sent as text, so timeType 1 becomes the string "1".
            vo.setStarOrEnd(timeType + "");
        }
        if (!TextUtils.isEmpty(tvStart.getText().toString())) {
            // Dates widen to whole days: picking 2021-03-05 for both ends sends 2021-03-05
            // 00:00:00 to 2021-03-05 23:59:59.
            vo.setStarTime(tvStart.getText().toString() + " 00:00:00");
        } else {
            vo.setStarTime("");
        }
        if (!TextUtils.isEmpty(tvEnd.getText().toString())) {
            vo.setEndTime(tvEnd.getText().toString() + " 23:59:59");
        } else {
            vo.setEndTime("");
        }

        HashMap<String, String> params = new HashMap<>();
        // sign covers the VO's JSON plus Constant.EMP_KEY, and data is that same JSON in Base64
        // with DEFAULT flags, which wrap long output.
        params.put("sign", MD5Util.hashKeyForDisk(JsonUtils.toJson(vo) + Constant.EMP_KEY));
        params.put("data", Base64.encodeToString(JsonUtils.toJson(vo).getBytes(), Base64.DEFAULT));

        onNetRequestHeader(Constant.EMP_SENDCOMEINFO, params, true, new BaseActivity.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                // A new adapter is set on every success, so the adapter on screen and mData come
                // from the same response.
                mData = JsonUtils.fromJsonList(result, SendArriveBean.class);
                listView.setAdapter(new SendArriveRecordAdapter(mContext, mData));
            }

            @Override
            public void onFailed(String result) {
            }
        });
    }

    private void showTime(final int type) {
        //时间选择器
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.YEAR, -1);//1年前
        Calendar endDate = Calendar.getInstance();//今天
        Calendar selectedDate = Calendar.getInstance();
        // The selectable range runs from one year ago to now. selectedDate is 1 January 2020,
        // month 0 being January.
        selectedDate.set(2020, 0, 1);

        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar instance = Calendar.getInstance();
                instance.setTime(date);

                int year = instance.get(Calendar.YEAR);
                // MONTH is zero-based, so 5 March 2021 gives 2+1=3 and, with zero padding,
                // 2021-03-05. getList later extends that text with a time.
                int month = instance.get(Calendar.MONTH) + 1;
                int day = instance.get(Calendar.DATE);

                String dateNow = year
                        + "-"
                        + (month < 10 ? "0" + month : month)
                        + "-"
                        + (day < 10 ? "0" + day : day);
                if (type == 1) {
                    tvStart.setText(dateNow);
                } else if (type == 2) {
                    tvEnd.setText(dateNow);
                }
            }
        })
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();

        pvTime.show();
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        if (getView() != null) {
            // Before the view exists getView() is null and only the menu state changes. After
            // that, the root view switches between VISIBLE and GONE.
            getView().setVisibility(isVisibleToUser ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
