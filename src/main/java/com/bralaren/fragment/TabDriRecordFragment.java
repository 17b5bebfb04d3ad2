/*
 * Lists send and arrive records for the cached user's truck number, filtered by a search text, a
 * start-or-end choice and a date range. After the layout is inflated and bound, init reads the
 * cached user and loads the list once, and the search button reloads it with the current filter
 * state. getList builds a query object from the widgets and timeType, signs it, sends it
 * Base64-encoded, and replaces mData and the adapter with the response. Tapping a row opens the
 * detail screen for that row's list code, and a year-month-day picker fills the two date fields.
 */
package com.bralaren.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.bralaren.entity.DriUserBean;
import com.bralaren.entity.QuerySendArriveVO;
import com.bralaren.entity.SendArriveBean;
import com.bralaren.util.Constant;
import com.bralaren.util.DriUserCache;
import com.bralaren.util.HiddenAnimUtils;
import com.bralaren.util.JsonUtils;
import com.bralaren.util.MD5Util;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class TabDriRecordFragment extends BaseHomeFragment {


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
    @Bind(R.id.et_type)
    AutoCompleteTextView etType;
    @Bind(R.id.fl_type)
    FrameLayout flType;
    @Bind(R.id.ll_type)
    LinearLayout llType;
    @Bind(R.id.et_status)
    AutoCompleteTextView etStatus;
    @Bind(R.id.fl_status)
    FrameLayout flStatus;
    @Bind(R.id.ll_status)
    LinearLayout llStatus;
    @Bind(R.id.et_luyou)
    AutoCompleteTextView etLuyou;
    @Bind(R.id.fl_luyou)
    FrameLayout flLuyou;
    @Bind(R.id.ll_luyou)
    LinearLayout llLuyou;
    @Bind(R.id.ll_filter)
    LinearLayout llFilter;

    /**
     * Holds the rows of the last successful response and stays null until one arrives. Item clicks
     * read it by position, so it must stay the list behind the current adapter.
     */
    private List<SendArriveBean> mData;
    private DriUserBean userBean;
    /**
     * -1 means no radio button has been picked, and starOrEnd is then left unset. rb_one sets 1
     * and rb_two sets 2. Nothing in this class sets it back to -1.
     */
    private int timeType = -1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout parameters are not applied to the
        // root.
        View mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_tab_record, null);
        // Binding must come before init and initListener, because both use the bound fields at
        // once.
        ButterKnife.bind(this, mRootView);
        init();
        initListener();
        return mRootView;
    }

    private void init() {
        // getList reads truckNum from this bean, so the bean has to be loaded before the first
        // request.
        userBean = DriUserCache.getUser(mContext);
        getList();
    }

    private void initListener() {
        llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new HiddenAnimUtils for llFilter and imgDown with 160 and
                // toggles it. This fragment keeps no shown or hidden flag of its own.
                HiddenAnimUtils.newInstance(mContext, llFilter, imgDown, 160).toggle();
            }
        });

        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getList();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, SendArriveDetailActivity.class);
                // position indexes mData directly, which holds because the current adapter was
                // built on that same list. A type of 2 is passed along as an extra.
                intent.putExtra("number", mData.get(position).getListCode());
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });

        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId是你选中的RadioButton的Id
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_one:
                        timeType = 1;
                        break;
                    case R.id.rb_two:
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

    private void getList() {
        QuerySendArriveVO vo = new QuerySendArriveVO();
        if (!TextUtils.isEmpty(etSearch.getText().toString())) {
            vo.setFindData(etSearch.getText().toString());
        } else {
            vo.setFindData("");
        }


        vo.setTruckNum(userBean.getTruckNum());

        // Sent as the text "1" or "2". With no choice made, the field is not set at all.
        if (timeType != -1) {
            vo.setStarOrEnd(timeType + "");
        }


        // The picker writes bare year-month-day text, so start gets 00:00:00 and end gets 23:59:59
        // to cover both whole days. An empty field sends an empty string.
        if (!TextUtils.isEmpty(tvStart.getText().toString())) {
            vo.setStarTime(tvStart.getText().toString() + " 00:00:00");
        } else {
            vo.setStarTime("");
        }

        if (!TextUtils.isEmpty(tvEnd.getText().toString())) {
            vo.setEndTime(tvEnd.getText().toString() + " 23:59:59");
        } else {
            vo.setEndTime("");
        }


        Log.i("TAG", JsonUtils.toJson(vo));

        // vo is serialised once for sign and again for data. Both must come from the same state,
        // so nothing may change vo between these calls.
        HashMap map = new HashMap<>();
        // 签名：vo的json+key的MD5
        map.put("sign", MD5Util.hashKeyForDisk(JsonUtils.toJson(vo) + Constant.DIR_KEY));
        // 把vo的json转为base64字节流
        map.put("data", Base64.encodeToString(JsonUtils.toJson(vo).getBytes(), Base64.DEFAULT));
        onNetRequestHeader(Constant.DRI_SENDCOMEINFO, map, true, new BaseActivity.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                // Each success swaps in a new list and a new adapter rather than updating the old
                // ones. Failures leave the previous list on screen.
                mData = JsonUtils.fromJsonList(result, SendArriveBean.class);
                SendArriveRecordAdapter adapter = new SendArriveRecordAdapter(mContext, mData);
                listView.setAdapter(adapter);
            }

            @Override
            public void onFailed(String reason) {

            }
        });
    }


    /**
     * type 1 writes the chosen day into tvStart and type 2 into tvEnd. Any other value leaves both
     * fields unchanged.
     */
    private void showTime(final int type) {
        // 总显示时间范围
        Calendar startDate = Calendar.getInstance();
        // The selectable range runs from one year before now up to now. The default date shown is
        // a fixed day, not the current one.
        startDate.add(Calendar.YEAR, -1);
        Calendar endDate = Calendar.getInstance();

        // 默认显示时间
        Calendar defDate = Calendar.getInstance();
        defDate.set(2020, 0, 1);

        // 时间选择器
        TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int year = calendar.get(Calendar.YEAR);
                int month = (calendar.get(Calendar.MONTH) + 1);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // Pads month and day to two digits. A zero-based MONTH of 2 with day 5 becomes
                // "-03-05" after the year.
                String dateStr = year + "-" + ((month < 10) ? "0" + month : month) + "-" + ((day < 10) ? ("0" + day) : day);
                if (type == 1) {
                    tvStart.setText(dateStr);
                } else if (type == 2) {
                    tvEnd.setText(dateStr);
                }
            }
        })
                .setRangDate(startDate, endDate)
                .setDate(defDate)
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();
        pvTime.show();
    }


    /**
     * 根据菜单可见性显示或隐藏根视图
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (getView() != null) {
            // Hides the whole root when this tab is not the visible one. Until onCreateView has
            // returned, getView is null and only super runs.
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
