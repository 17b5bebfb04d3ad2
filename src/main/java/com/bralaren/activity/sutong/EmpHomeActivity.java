/*
 * Hosts the center employee's home screen. onCreate inflates the layout, finds the navigation
 * fragment declared in it and hands it this activity, the fragment manager, the container id where
 * tab pages are shown, and this activity as the tab listener. Tapping a tab that is already
 * selected is forwarded to that tab's fragment, but only when the fragment implements
 * OnTabReselectListener.
 */
package com.bralaren.activity.sutong;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.bralaren.fragment.NavFragment;
import com.bralaren.interf.OnTabReselectListener;
import com.bralaren.widget.NavigationButton;

/**
 * 中心员工首页：底部导航加四个页签
 */
public class EmpHomeActivity extends FragmentActivity implements NavFragment.OnTabSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emp_home);
        NavFragment navFragment = (NavFragment) getSupportFragmentManager().findFragmentById(R.id.fag_nav);
        // setup needs the fragment from the layout, so setContentView must run first.
        navFragment.setup(this, getSupportFragmentManager(), R.id.main_container, this);
    }

    @Override
    public void onTabSelected(NavigationButton nav) {
    }

    @Override
    public void onTabReselected(NavigationButton nav) {
        if (nav.getFragment() instanceof OnTabReselectListener) {
            ((OnTabReselectListener) nav.getFragment()).onTabReselect();
        }
    }
}
