/*
 * Hosts four main screens as tabs of a TabHost, switched by a bottom RadioGroup whose buttons map
 * to the tab tags. onCreate resolves the logged-in user from the application or from the first
 * stored TabUserDao row. It then copies that user's site name, password and employee code into the
 * "userInfo" preferences, builds the tabs, wires the radio listener and starts a background site
 * initialization. findViews must run before setListeners, because the listener and the default
 * check both use the views it looks up.
 */
package com.bralaren.activity.sutong;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.bralaren.application.BaseApplication;
import com.bralaren.dao.TabUserDao;
import com.bralaren.entity.User;
import com.bralaren.util.LoginUtil;

import java.util.List;

// 单独的activity实现主界面的TAB界面切换 
public class HomeActivity extends TabActivity {
	private long mExitTime;
	/**
	 * Each constant is both the tab spec tag and its indicator text, and radioChanged selects tabs
	 * by these same tags, so a renamed tag must match in both places.
	 */
	public static final String TAB_INDEX = "INDEX_ACTIVITY";
	public static final String TAB_INFO = "INFO_ACTIVITY";
	public static final String TAB_NOTIFICATION = "NOTIFICATION_ACTIVITY";
	public static final String TAB_MORE = "MORE_ACTIVITY";
	/**
	 * Static, so it holds the group of the most recently created HomeActivity instance.
	 */
	public static RadioGroup mTabButtonGroup;
	private TabHost mTabHost;
	Resources res;
	BaseApplication baseApp;
	private SharedPreferences sp;
	private String siteName, upwd, empName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		baseApp = (BaseApplication) getApplication();
		baseApp.addActivity(this);
		User user = baseApp.getLoginUser();

		// When the application holds no user, the first row from TabUserDao is used and stored
		// back in the application, so later screens get it too. With no stored user either, the
		// role choice opens for a new login.
		if (user == null) {
			TabUserDao tb = new TabUserDao(this);
			List<User> u = tb.find();
			if (u != null && u.size() > 0) {
				user = u.get(0);
				baseApp.setUser(user);
			} else {
				// Returning here keeps the user fields below from being read from a null user.
				baseApp.cancle(this);
				return;
			}
		}
		siteName = user.getSiteName();
		upwd = user.getBarPassword();
		empName = user.getEmpCode();
		Log.i("abc", "site:" + siteName + "-name:" + empName);
		// 将用户信息存到共享参数中
		sp = getSharedPreferences("userInfo", MODE_PRIVATE);
		// commit writes synchronously, so the values are stored before any tab activity is created
		// in findViews.
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("SITENAME", siteName);
		editor.putString("U_PWDS", upwd);
		editor.putString("empName", empName);
		editor.commit();
		findViews();
		setListeners();
		initSiteNew();
	}

	private void initSiteNew() {
		// Runs off the UI thread; any exception is only logged, so a failure leaves the home
		// screen running without the site data.
		new Thread(new Runnable() {
			public void run() {
				try {
					LoginUtil.getInstance().initSiteNew(HomeActivity.this);
				} catch (Exception e) {
					Log.i("TAG", "" + e.getMessage());
				}
			}
		}).start();
	}

	private void findViews() {
		mTabButtonGroup = (RadioGroup) findViewById(R.id.bottomBar);
		mTabHost = this.getTabHost();
		// 一个界面对应一个Intent
		Intent in_index = new Intent(this, IndexActivity2.class);
		Intent info = new Intent(this, UserInfoActivity.class);
		Intent more = new Intent(this, MoreActivity.class);
		Intent notification = new Intent(this, XGNoticeListActivity.class);
		// 添加到TabHost中
		mTabHost.addTab(mTabHost.newTabSpec(TAB_INDEX).setIndicator(TAB_INDEX)
				.setContent(in_index));
		mTabHost.addTab(mTabHost.newTabSpec(TAB_INFO).setIndicator(TAB_INFO)
				.setContent(info));
		mTabHost.addTab(mTabHost.newTabSpec(TAB_MORE).setIndicator(TAB_MORE)
				.setContent(more));
		mTabHost.addTab(mTabHost.newTabSpec(TAB_NOTIFICATION)
				.setIndicator(TAB_NOTIFICATION).setContent(notification)); 
	}

	private void setListeners() {
		mTabButtonGroup.setOnCheckedChangeListener(radioChanged);
		// 默认选中第一个按钮
		((RadioButton) mTabHost.findViewById(R.id.radio_index))
				.setChecked(true);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The empty body swallows the back key, so the default handling never closes this host.
	 */
	@Override
	public void onBackPressed() {
	}

	RadioGroup.OnCheckedChangeListener radioChanged = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.radio_index:
				mTabHost.setCurrentTabByTag(TAB_INDEX);
				break;
			case R.id.radio_info:
				mTabHost.setCurrentTabByTag(TAB_INFO);
				break;
			case R.id.radio_more:
				mTabHost.setCurrentTabByTag(TAB_MORE);
				break;
			case R.id.radio_notification: // 消息提醒
				mTabHost.setCurrentTabByTag(TAB_NOTIFICATION);
				break;
			default:
				break;
			}

		}
	};

}
