/*
 * Home tab for the user cached in UserCache. Two entries open the send and arrive register
 * screens, one list shows notices, and another shows summary info with a count. init loads the
 * user, attaches an empty notice adapter, and then starts the notice and info requests, each
 * signed over the user's site name. Notice results are appended to the list the adapter already
 * holds, while info results replace the info adapter and update the count text.
 */
package com.bralaren.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bralaren.activity.sutong.EmpArriveRegisterActivity;
import com.bralaren.activity.sutong.EmpNoteDetailActivity;
import com.bralaren.activity.sutong.EmpSendRegisterActivity;
import com.bralaren.activity.sutong.R;
import com.bralaren.adapter.HomeInfoAdapter;
import com.bralaren.adapter.HomeNoticeAdapter;
import com.bralaren.commom.BaseActivity;
import com.bralaren.commom.BaseHomeFragment;
import com.bralaren.entity.EmpNoticeBean;
import com.bralaren.entity.EmpUserBean;
import com.bralaren.entity.HomeInfoBean;
import com.bralaren.util.Constant;
import com.bralaren.util.JsonUtils;
import com.bralaren.util.MD5Util;
import com.bralaren.util.UserCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabHomeFragment extends BaseHomeFragment {

    @Bind(R.id.ll_send)
    LinearLayout llSend;
    @Bind(R.id.ll_arrive)
    LinearLayout llArrive;
    @Bind(R.id.lv_notice)
    ListView lvNotice;
    @Bind(R.id.lv_info)
    ListView lvInfo;
    @Bind(R.id.tv_num)
    TextView tvNum;

    private EmpUserBean userBean;
    /**
     * noticeAdapter and the item click handler share this list, so it is changed in place rather
     * than replaced.
     */
    private List<EmpNoticeBean> mNoticeData;
    private HomeNoticeAdapter noticeAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_tab_home, null);
        ButterKnife.bind(this, mRootView);
        init();
        initListener();
        return mRootView;
    }

    private void init() {
        userBean = UserCache.getUser(mContext);
        // The adapter is set on an empty list before any request is made, so results only need
        // addAll and a notify.
        mNoticeData = new ArrayList<>();
        noticeAdapter = new HomeNoticeAdapter(mContext, mNoticeData);
        lvNotice.setAdapter(noticeAdapter);

        getNotice();
        getInfo();
    }

    private void initListener() {
        llSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), EmpSendRegisterActivity.class));
            }
        });

        llArrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), EmpArriveRegisterActivity.class));
            }
        });

        lvNotice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, EmpNoteDetailActivity.class);
                // The cast requires EmpNoticeBean to be Serializable; otherwise the click throws
                // ClassCastException.
                intent.putExtra("bean", (Serializable) mNoticeData.get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * 根据菜单可见性显示或隐藏根视图
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (getView() != null) {
            // getView is null until onCreateView has returned, so earlier calls only reach super.
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * 获取公告
     */
    private void getNotice() {
        // The signature covers the site name plus EMP_KEY, and data is the same site name
        // Base64-encoded. getNotice and getInfo therefore send identical bodies to different
        // endpoints.
        HashMap map = new HashMap<>();
        // 签名
        map.put("sign", MD5Util.hashKeyForDisk(userBean.getSiteName() + Constant.EMP_KEY));
        // 数据
        map.put("data", Base64.encodeToString(userBean.getSiteName().getBytes(), Base64.DEFAULT));
        onNetRequestHeader(Constant.EMP_HOME_NOTICE, map, true, new BaseActivity.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                List<EmpNoticeBean> data = JsonUtils.fromJsonList(result, EmpNoticeBean.class);
                // A null parse leaves the list as it was. Otherwise rows are appended, so a
                // repeated call would add them again after the old ones.
                if (data != null) {
                    mNoticeData.addAll(data);
                    noticeAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailed(String reason) {

            }
        });
    }

    /**
     * 获取首页信息
     */
    private void getInfo() {
        HashMap map = new HashMap<>();
        // 签名
        map.put("sign", MD5Util.hashKeyForDisk(userBean.getSiteName() + Constant.EMP_KEY));
        // 数据
        map.put("data", Base64.encodeToString(userBean.getSiteName().getBytes(), Base64.DEFAULT));

        onNetRequestHeader(Constant.EMP_HOME_INFO, map, true, new BaseActivity.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                HomeInfoBean infoBean = JsonUtils.fromJson(result, HomeInfoBean.class);
                // A null parse returns before tvNum or lvInfo are touched, leaving any earlier
                // values.
                if (infoBean == null) {
                    return;
                }
                // The count is shown with a unit character appended; for example, a count of 12
                // becomes "12辆".
                tvNum.setText(infoBean.getCount() + "辆");

                // Each success builds a new adapter from getHomeInfo instead of refreshing one
                // that is kept.
                HomeInfoAdapter infoAdapter = new HomeInfoAdapter(mContext, infoBean.getHomeInfo());
                lvInfo.setAdapter(infoAdapter);
            }

            @Override
            public void onFailed(String reason) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
