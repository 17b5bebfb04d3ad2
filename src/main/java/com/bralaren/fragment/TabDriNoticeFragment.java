/*
 * Driver notice tab: it loads the cached driver and shows notices through an adapter backed by a
 * shared list. It queries once on creation and again on each search tap. Each query is built from
 * the keyword, the two picked dates and the driver's truck number, then serialized to JSON and
 * sent Base64-encoded with a signature hashed from that JSON plus a constant key. Each successful
 * reply replaces the list contents, tapping a row opens a detail screen for that notice, and the
 * date labels are filled from a picker limited to the past year.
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
import com.bralaren.entity.DriUserBean;
import com.bralaren.entity.EmpNoticeBean;
import com.bralaren.entity.QueryNoticeVO;
import com.bralaren.util.Constant;
import com.bralaren.util.DriUserCache;
import com.bralaren.util.JsonUtils;
import com.bralaren.util.MD5Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class TabDriNoticeFragment extends BaseHomeFragment {

    private NoticeAdapter noticeAdapter;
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
     * The adapter is built over this same list, so it is mutated in place rather than reassigned;
     * row clicks index into it by position.
     */
    private List<EmpNoticeBean> mNoticeData;
    private DriUserBean userBean;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_tab_notice, null);
        ButterKnife.bind(this, view);

        // init() must run first, since it sets userBean, which getNotice() reads, and it also
        // starts the first query.
        init();
        initListener();
        return view;
    }

    private void init() {
        // Read once per view creation; getNotice() dereferences it for the truck number, so a
        // cached user must exist when the tab opens.
        userBean = DriUserCache.getUser(mContext);
        mNoticeData = new ArrayList<>();
        noticeAdapter = new NoticeAdapter(getActivity(), mNoticeData);
        listView.setAdapter(noticeAdapter);
        // 获取公告信息
        getNotice();
    }

    private void initListener() {
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value 1 or 2 tells showTime which label receives the chosen date.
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
                getNotice();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, EmpNoteDetailActivity.class);
                // The position maps straight to mNoticeData because the adapter displays that same
                // list.
                intent.putExtra("bean", (Serializable) mNoticeData.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);

        if (getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 获取公告信息
     */
    private void getNotice() {
        // Empty inputs are left unset, so the query carries only the criteria the user filled in;
        // the truck number is set every time.
        QueryNoticeVO vo = new QueryNoticeVO();
        if (!TextUtils.isEmpty(etKeyword.getText().toString()))
            vo.setFindData(etKeyword.getText().toString());
        if (!TextUtils.isEmpty(tvStart.getText().toString()))
            vo.setStarTime(tvStart.getText().toString());
        if (!TextUtils.isEmpty(tvEnd.getText().toString()))
            vo.setEndTime(tvEnd.getText().toString());

        vo.setTruckNum(userBean.getTruckNum());

        HashMap params = new HashMap<>();
        // The signature and the payload come from the same JSON text: sign is
        // MD5Util.hashKeyForDisk over the JSON followed by Constant.DIR_KEY, and data is that
        // JSON's bytes in Base64.
        params.put("sign", MD5Util.hashKeyForDisk(JsonUtils.toJson(vo) + Constant.DIR_KEY));
        params.put("data", Base64.encodeToString(JsonUtils.toJson(vo).getBytes(), Base64.DEFAULT));

        onNetRequestHeader(Constant.DRI_NOTICE, params, true, new BaseActivity.OnSuccessListener() {
            @Override
            public void onSuccess(final String result) {
                List<EmpNoticeBean> noticeBeans = JsonUtils.fromJsonList(result, EmpNoticeBean.class);
                // A null parse leaves the previous results on screen; onFailed does nothing, so a
                // failed request also keeps the old list.
                if (noticeBeans != null) {
                    // 每次查询替换上一次的结果
                    mNoticeData.clear();
                    mNoticeData.addAll(noticeBeans);
                    // The adapter must be notified after the in-place refill, or the ListView
                    // keeps drawing stale rows.
                    noticeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(String errorMessage) {
            }
        });
    }

    // 选择时间
    private void showTime(final int type) {
        Calendar startDate = Calendar.getInstance();
        // The picker's range runs from exactly one year before now up to the current moment.
        startDate.add(Calendar.YEAR, -1);
        Calendar endDate = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        // Sets the wheel's initial position; Calendar months are zero-based, so 0 is January.
        selectedDate.set(2020, 0, 1);
        TimePickerView pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                int year = cal.get(Calendar.YEAR);
                // Adding 1 turns the zero-based Calendar month into the usual 1 to 12.
                int month = cal.get(Calendar.MONTH) + 1;
                int day = cal.get(Calendar.DAY_OF_MONTH);

                // Only the month is zero-padded, so a pick of the 5th of March gives
                // "<year>-03-5"; this text is what getNotice() later sends as the start or end
                // time.
                String dateString = year + "-" + (month < 10 ? ("0" + month) : month) + "-" + day;
                // Type 1 fills the start label and type 2 the end label; any other value changes
                // nothing.
                if (type == 1)
                    tvStart.setText(dateString);
                else if (type == 2)
                    tvEnd.setText(dateString);
            }
        }).setRangDate(startDate, endDate).setDate(selectedDate).build();
        pvTime.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
