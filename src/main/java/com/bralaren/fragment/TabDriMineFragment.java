/*
 * Driver "mine" tab: it inflates its layout, binds the views, then gives four rows their actions.
 * One row opens the info edit screen for a result, two rows open the record list in one of two
 * modes, and the button logs out. Logout clears the cached driver user and returns to role
 * selection. A result code of 101 coming back also closes the host activity, and the root view is
 * hidden whenever the tab's menu is not visible.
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

import com.bralaren.activity.sutong.DriRecordListActivity;
import com.bralaren.activity.sutong.DriUpdateInfoActivity;
import com.bralaren.activity.sutong.R;
import com.bralaren.activity.sutong.SelectRoleActivity;
import com.bralaren.commom.BaseHomeFragment;
import com.bralaren.util.DriUserCache;

public class TabDriMineFragment extends BaseHomeFragment {

    @Bind(R.id.ll_info)
    LinearLayout llInfo;
    @Bind(R.id.btn_logout)
    Button btnLogout;
    @Bind(R.id.ll_duche)
    LinearLayout llDuche;
    @Bind(R.id.ll_chesun)
    LinearLayout llChesun;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_tab_dri_mine, null);
        // Binding must come before init(), because init() sets listeners on the bound fields,
        // which are null until then.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        //信息修改
        llInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DriUpdateInfoActivity.class);
                // Started for a result with request code 100, so onActivityResult sees what the
                // edit screen returns.
                startActivityForResult(intent, 100);
            }
        });
        llDuche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DriRecordListActivity.class);
                // Both rows open the same list screen, and the "flag" extra (1 here, 2 below) is
                // the only thing that tells the two launches apart.
                intent.putExtra("flag", 1);
                startActivity(intent);
            }
        });
        llChesun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DriRecordListActivity.class);
                intent.putExtra("flag", 2);
                startActivity(intent);
            }
        });
        //退出登录
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除用户信息
                DriUserCache.clear(getActivity());
                startActivity(new Intent(mContext, SelectRoleActivity.class));
                // Finishing the host activity after starting role selection removes the logged-in
                // screen from the back stack.
                getActivity().finish();
            }
        });
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);

        // getView() is null before onCreateView and after the view is destroyed, hence the check
        // before toggling visibility.
        if (getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not requestCode 100, so any returning request with code
        // 101 finishes the host activity; other codes are ignored.
        if (resultCode == 101)
            getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
