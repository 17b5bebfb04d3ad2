/*
 * Tab with two actions: one opens EmpUpdateInfoActivity, the other logs out by clearing the cached
 * user and going to role selection. The view is inflated, bound and given its listeners, and no
 * data is loaded here.
 */
package com.bralaren.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bralaren.activity.sutong.EmpUpdateInfoActivity;
import com.bralaren.activity.sutong.R;
import com.bralaren.activity.sutong.SelectRoleActivity;
import com.bralaren.commom.BaseHomeFragment;
import com.bralaren.util.UserCache;

public class TabMineFragment extends BaseHomeFragment {

    @Bind(R.id.ll_info)
    LinearLayout llInfo;
    @Bind(R.id.btn_logout)
    Button btnLogout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_tab_mine, null);
        ButterKnife.bind(this, mRootView);
        init();
        return mRootView;
    }

    private void init() {
        llInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, EmpUpdateInfoActivity.class));
            }
        });

        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the cache before leaving means the next screen starts with no stored
                // user. Finishing the host activity removes it, so back navigation does not return
                // to this tab.
                UserCache.clear(getActivity());
                startActivity(new Intent(mContext, SelectRoleActivity.class));
                getActivity().finish();
            }
        });
    }

    /**
     * 根据菜单可见性显示或隐藏根视图
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // Acts only once the view exists; before onCreateView returns, the call stops at super.
        if (getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
