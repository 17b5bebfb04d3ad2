/*
 * Shows a searchable list of notices for the current user's site. onCreateView binds the views,
 * then init loads the user, hands a shared list to NoticeAdapter and fetches once, and
 * initListener wires the date pickers, the search button and row taps. getNotice builds a
 * QueryNoticeVO from the keyword and date fields, sends it signed and Base64-encoded, and on
 * success refills the shared list in place. Tapping a row opens EmpNoteDetailActivity with that
 * row's bean.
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
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bralaren.activity.sutong.EmpNoteDetailActivity;
import com.bralaren.activity.sutong.R;
import com.bralaren.adapter.NoticeAdapter;
import com.bralaren.commom.BaseActivity;
import com.bralaren.commom.BaseHomeFragment;
import com.bralaren.entity.EmpNoticeBean;
import com.bralaren.entity.EmpUserBean;
import com.bralaren.entity.QueryNoticeVO;
import com.bralaren.util.Constant;
import com.bralaren.util.JsonUtils;
import com.bralaren.util.MD5Util;
import com.bralaren.util.UserCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 通知
 */
public class TabNoticeFragment extends BaseHomeFragment {

    @Bind(R.id.et_keyword)
    EditText etKeyword;
    @Bind(R.id.tv_start)
    TextView tvStart;
    @Bind(R.id.tv_end)
    TextView tvEnd;
    @Bind(R.id.listView)
    ListView listView;

    @Bind(R.id.fl_search)
    FrameLayout flSearch;

    /**
     * Read once in init. getNotice uses its site name on every query, so it must be set before the
     * first fetch.
     */
    private EmpUserBean userBean;
    private NoticeAdapter noticeAdapter;
    /**
     * This list instance is handed to NoticeAdapter and is only cleared and refilled, never
     * replaced. The adapter and the item-click handler both index into it.
     */
    private List<EmpNoticeBean> mNoticeData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_tab_notice, null);
        // Binding must come before init, which reads listView and, through getNotice, the text
        // fields.
        ButterKnife.bind(this, view);

        init();
        initListener();

        return view;
    }

    private void init() {
        userBean = UserCache.getUser(mContext);
        mNoticeData = new ArrayList<>();

        noticeAdapter = new NoticeAdapter(getActivity(), mNoticeData);
        listView.setAdapter(noticeAdapter);

        // Fetches immediately with the fields as inflated, before any user input.
        getNotice();
    }

    private void initListener() {
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 and 2 tell showTime's callback whether to write into tvStart or tvEnd.
                showTime(1);
            }
        });
        tvEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTime(2);
            }
        });
        flSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //搜索按钮
                getNotice();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, EmpNoteDetailActivity.class);
                // position indexes mNoticeData directly, which lines up with the adapter because
                // both share the list.
                intent.putExtra("bean", (Serializable) mNoticeData.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        // getView() is null until onCreateView has returned, so a call that arrives earlier only
        // updates the menu state. After that, the root view is shown or set to GONE to match.
        if (getView() != null) {
            getView().setVisibility(isVisibleToUser ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 得到通知
     */
    private void getNotice() {
        // Blank fields are left unset on the VO rather than sent as empty strings, while the site
        // name is always set.
        QueryNoticeVO vo = new QueryNoticeVO();
        if (!TextUtils.isEmpty(etKeyword.getText().toString())) {
            vo.setFindData(etKeyword.getText().toString());
        }
        vo.setScanSite(userBean.getSiteName());
        if (!TextUtils.isEmpty(tvStart.getText().toString())) {
            vo.setStarTime(tvStart.getText().toString());
        }
        if (!TextUtils.isEmpty(tvEnd.getText().toString())) {
            vo.setEndTime(tvEnd.getText().toString());
        }

        HashMap<String, String> params = new HashMap<>();
        // The sign is computed over the VO's JSON with Constant.EMP_KEY appended, and data carries
        // that same JSON Base64-encoded, so both cover the same request text. Base64.DEFAULT
        // inserts line breaks into long output.
        params.put("sign", MD5Util.hashKeyForDisk(JsonUtils.toJson(vo) + Constant.EMP_KEY));
        params.put("data", Base64.encodeToString(JsonUtils.toJson(vo).getBytes(), Base64.DEFAULT));

        onNetRequestHeader(Constant.EMP_NOTICE, params, true, new BaseActivity.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                List<EmpNoticeBean> data = JsonUtils.fromJsonList(result, EmpNoticeBean.class);
                // A null parse leaves the current list on screen. Otherwise the contents are
                // swapped and the adapter is told to redraw.
                if (data != null) {
                    mNoticeData.clear();
                    mNoticeData.addAll(data);
                    noticeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(String result) {
            }
        });
    }


    private void showTime(final int type) {
        //时间选择器
        Calendar startDate = Calendar.getInstance();
        // The picker allows dates from one year ago up to now. selectedDate is 1 January 2020,
        // because Calendar months start at 0.
        startDate.add(Calendar.YEAR, -1);//1年前
        Calendar endDate = Calendar.getInstance();//今天
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(2020, 0, 1);

        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar instance = Calendar.getInstance();
                instance.setTime(date);

                int year = instance.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, hence the +1, and single digits are zero-padded.
                // So 5 March 2021 gives month 2+1=3 and the text 2021-03-05.
                int month = instance.get(Calendar.MONTH) + 1;
                int day = instance.get(Calendar.DATE);

                String dateNow =year
                        + "-"
                        + (month < 10 ? "0" + month : month)
                        + "-"
                        + (day < 10 ? "0" + day : day);
                // Any type other than 1 or 2 changes neither field.
                if (type == 1) {
                    tvStart.setText(dateNow);
                } else if (type == 2) {
                    tvEnd.setText(dateNow);
                }
            }
        })
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .build();
        pvTime.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
