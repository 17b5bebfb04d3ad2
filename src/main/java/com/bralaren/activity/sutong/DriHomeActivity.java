/*
 * Driver home screen. A navigation fragment switches tabs inside the main container. A menu dialog
 * in the title bar either calls actions on the home tab fragment or opens the record list.
 * Permission results are passed on to that fragment.
 */
package com.bralaren.activity.sutong;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bralaren.dialog.DirMenuDialog;
import com.bralaren.fragment.DriNavFragment;
import com.bralaren.fragment.TabDriHomeFragment;
import com.bralaren.widget.NavigationButton;

/**
 * 司机首页：底部导航的四个页签，标题栏的菜单打开导航、到达提醒、堵车和车损记录。
 */
public class DriHomeActivity extends FragmentActivity implements DriNavFragment.OnTabSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dri_home);
        DriNavFragment navFragment = (DriNavFragment) getSupportFragmentManager().findFragmentById(R.id.fag_nav);
        // The navigation fragment adds its tab fragments to R.id.main_container and reports tab
        // changes back to this activity.
        navFragment.setup(this, getSupportFragmentManager(), R.id.main_container, this);

        findViewById(R.id.tv_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });
    }

    private void showMenu() {
        DirMenuDialog menuDialog = new DirMenuDialog();
        menuDialog.setListener(new DirMenuDialog.OnSelectListener() {
            @Override
            public void onSelect(int type) {
                TabDriHomeFragment homeFragment = getHomeFragment();
                // Type 1 starts navigation and type 2 sends the arrival notice, both through the
                // home tab fragment. Any other type opens the record list.
                if (type == 1) {
                    homeFragment.gotoNav();
                } else if (type == 2) {
                    homeFragment.notifyCome();
                } else {
                    Intent intent = new Intent(DriHomeActivity.this, DriRecordListActivity.class);
                    // Type 3 gives flag 1, the traffic-jam records. Every other remaining type
                    // gives flag 2, the vehicle-damage records.
                    intent.putExtra("flag", type == 3 ? 1 : 2);
                    startActivity(intent);
                }
            }
        });
        menuDialog.show(getFragmentManager(), "menuDialog");
    }

    private TabDriHomeFragment getHomeFragment() {
        // The home tab is looked up by a tag equal to its class name. It is null if no fragment
        // with that tag has been added.
        return (TabDriHomeFragment) getSupportFragmentManager().findFragmentByTag(TabDriHomeFragment.class.getName());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        TabDriHomeFragment homeFragment = getHomeFragment();
        // The result is forwarded to the home tab fragment only when it exists.
        if (homeFragment != null) {
            homeFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onTabSelected(NavigationButton nav) {
    }

    @Override
    public void onTabReselected(NavigationButton nav) {
    }
}
