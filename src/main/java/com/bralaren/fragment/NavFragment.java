/*
 * Drives the same four-tab bottom bar as DriNavFragment, but with the TabHome, TabNotice,
 * TabRecord and TabMine fragments. setup needs initView to have run first; it keeps the manager,
 * container id and listener, clears the other fragments and selects home. After that each click is
 * routed through doSelect, and doTabChanged creates a tab's fragment only once and detaches or
 * reattaches it on later switches.
 */
package com.bralaren.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.bralaren.activity.sutong.R;
import com.bralaren.commom.BaseFragment;
import com.bralaren.widget.NavigationButton;

import java.util.List;

public class NavFragment extends BaseFragment implements View.OnClickListener {
    /**
     * These are null until setup assigns them; both transaction methods depend on them.
     */
    private FragmentManager mFragmentManager;
    private Context mContext;
    private int mContainerId;

    private NavigationButton mNavHome;
    private NavigationButton mNavRecord;
    private NavigationButton mNavNotice;
    private NavigationButton mNavMine;

    /**
     * This holds the selected button, or null before the first selection, and is compared by
     * reference to detect a repeat tap.
     */
    private NavigationButton mCurrentNavButton;
    private OnTabSelectedListener mOnTabSelectedListener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nav;
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        mNavHome = (NavigationButton) rootView.findViewById(R.id.nav_item_home);
        mNavRecord = (NavigationButton) rootView.findViewById(R.id.nav_item_record);
        mNavNotice = (NavigationButton) rootView.findViewById(R.id.nav_item_notice);
        mNavMine = (NavigationButton) rootView.findViewById(R.id.nav_item_mine);

        // The label tab_record here is the only label that differs from the driver bar's; the tab
        // classes passed are the ones doTabChanged will instantiate.
        mNavHome.init(R.drawable.rb_tab_home_selector, R.string.tab_home, TabHomeFragment.class);
        mNavNotice.init(R.drawable.rb_tab_notice_selector, R.string.tab_notice, TabNoticeFragment.class);
        mNavRecord.init(R.drawable.rb_tab_record_selector, R.string.tab_record, TabRecordFragment.class);
        mNavMine.init(R.drawable.rb_tab_mine_selector, R.string.tab_mine, TabMineFragment.class);
    }

    @Override
    public void initEvent() {
        mNavHome.setOnClickListener(this);
        mNavRecord.setOnClickListener(this);
        mNavNotice.setOnClickListener(this);
        mNavMine.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v instanceof NavigationButton){
            doSelect((NavigationButton) v);
        }
    }

    @Override
    public void initData() {

    }

    public void setup(Context context, FragmentManager fragmentManager, int containerId,
                      OnTabSelectedListener listener) {
        mContext = context;
        mFragmentManager = fragmentManager;
        mContainerId = containerId;
        mOnTabSelectedListener = listener;

        // This runs before the first selection, so only the home fragment created below stays in
        // the manager besides this one.
        clearOldFragment();

        doSelect(mNavHome);
    }

    private void clearOldFragment() {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // 移除除自身以外的旧 Fragment
        List<Fragment> oldFragments = mFragmentManager.getFragments();
        if (ft == null || oldFragments == null || oldFragments.size() == 0)
            return;

        boolean doCommit = false;
        for (Fragment oldFragment : oldFragments) {
            if (oldFragment != this && oldFragment != null) {
                ft.remove(oldFragment);
                doCommit = true;
            }
        }

        if (doCommit) {
            // The removals go through synchronously, unlike the later commit in doTabChanged, so
            // none of them is still pending when home is added.
            ft.commitNow();
        }
    }

    private void doSelect(NavigationButton newNav) {
        NavigationButton oldNav = null;
        if (mCurrentNavButton != null) {
            oldNav = mCurrentNavButton;
            // A repeat tap returns early, so the current fragment stays attached and the listener
            // hears onTabReselected instead.
            if (oldNav == newNav) {
                onReselect(oldNav);
                return;
            }
            // The old button is unmarked before the new one is marked, so at most one button shows
            // as selected.
            oldNav.setSelected(false);
        }
        newNav.setSelected(true);
        doTabChanged(oldNav, newNav);
        onSelected(newNav);
        mCurrentNavButton = newNav;
    }

    private void doTabChanged(NavigationButton oldNav, NavigationButton newNav) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (oldNav != null) {
            if (oldNav.getFragment() != null)
                ft.detach(oldNav.getFragment());
        }
        if (newNav != null) {
            // The first time a tab is selected, for example home during setup, it has no fragment,
            // so one is built and added; on later selections the cached fragment is reattached.
            if (newNav.getFragment() == null) {
                Fragment fragment = Fragment.instantiate(mContext, newNav.getClx()
                        .getName(), null);
                ft.add(mContainerId, fragment, newNav.getTag());
                newNav.setFragment(fragment);
            } else {
                ft.attach(newNav.getFragment());
            }
        }
        ft.commit();
    }

    private void onSelected(NavigationButton nav) {
        if (mOnTabSelectedListener != null) {
            mOnTabSelectedListener.onTabSelected(nav);
        }
    }

    private void onReselect(NavigationButton nav) {
        if (mOnTabSelectedListener != null) {
            mOnTabSelectedListener.onTabReselected(nav);
        }
    }

    /**
     * setCurrentItem acts only when item is 0 and initView has set mNavHome; then it reselects
     * home through doSelect.
     */
    public void setCurrentItem(int item){
        if (item == 0 && mNavHome != null){
            showToast("xxx");
            doSelect(mNavHome);
        }
    }

    /**
     * The host implements this to hear about a tab switch or about a repeat tap on the current
     * tab.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(NavigationButton nav);

        void onTabReselected(NavigationButton nav);

    }


}
