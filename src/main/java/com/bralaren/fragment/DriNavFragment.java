/*
 * Runs a bottom bar of four NavigationButton tabs and shows the matching tab fragment in a host
 * container. setup must come after initView, because it selects mNavHome; it stores the
 * FragmentManager and container, removes leftover fragments and then selects home. Every tap goes
 * through doSelect, which uses mCurrentNavButton to tell a new tab from a repeat tap, lets
 * doTabChanged swap the fragments and then notifies the listener.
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

public class DriNavFragment extends BaseFragment implements View.OnClickListener {
    /**
     * These are set only in setup; clearOldFragment and doTabChanged use them, so neither can run
     * before setup.
     */
    private FragmentManager mFragmentManager;
    private Context mContext;
    private int mContainerId;

    private NavigationButton mNavHome;
    private NavigationButton mNavRecord;
    private NavigationButton mNavNotice;
    private NavigationButton mNavMine;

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

        // Each button gets an icon selector, a label and the fragment class it creates the first
        // time it is selected; here the record tab uses tab_drirecord as its label.
        mNavHome.init(R.drawable.rb_tab_home_selector, R.string.tab_home, TabDriHomeFragment.class);
        mNavNotice.init(R.drawable.rb_tab_notice_selector, R.string.tab_notice, TabDriNoticeFragment.class);
        mNavRecord.init(R.drawable.rb_tab_record_selector, R.string.tab_drirecord, TabDriRecordFragment.class);
        mNavMine.init(R.drawable.rb_tab_mine_selector, R.string.tab_mine, TabDriMineFragment.class);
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

        // Removing the leftover fragments first stops them from sitting in the container alongside
        // the newly added home fragment.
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

        // If this fragment is the only one registered, nothing is committed; commitNow applies the
        // removals at once, so they are done before doSelect adds home.
        if (doCommit) {
            ft.commitNow();
        }
    }

    private void doSelect(NavigationButton newNav) {
        NavigationButton oldNav = null;
        if (mCurrentNavButton != null) {
            oldNav = mCurrentNavButton;
            // A tap on the selected button changes neither the fragments nor the selection; it
            // only reports a reselect.
            if (oldNav == newNav) {
                onReselect(oldNav);
                return;
            }
            oldNav.setSelected(false);
        }
        newNav.setSelected(true);
        // 进行导航菜单的交换
        doTabChanged(oldNav, newNav);
        onSelected(newNav);
        // This is updated last, because doTabChanged still needs the previous button as oldNav.
        mCurrentNavButton = newNav;
    }

    /**
     * Detaching keeps the old fragment and its state in the manager, so going back reattaches it
     * instead of creating it again. A button with no fragment gets a new instance from its class's
     * no-argument constructor, added under the button's tag and cached on the button. commit runs
     * asynchronously.
     */
    private void doTabChanged(NavigationButton oldNav, NavigationButton newNav) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (oldNav != null) {
            if (oldNav.getFragment() != null)
                ft.detach(oldNav.getFragment());
        }
        if (newNav != null) {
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
     * Only item 0 has an effect, and it selects home; any other value is ignored.
     */
    public void setCurrentItem(int item){
        if (item == 0 && mNavHome != null){
            showToast("xxx");
            doSelect(mNavHome);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(NavigationButton nav);

        void onTabReselected(NavigationButton nav);

    }


}
