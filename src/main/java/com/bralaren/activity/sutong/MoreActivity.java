/*
 * Builds the "more" tab screen: it loads the layout and hooks the title back button and five menu
 * rows to one shared click listener. That listener dispatches on view id. Rows open the settings
 * screen, the system wireless settings or the about screen, start an update check task, or ask for
 * logout confirmation. Confirming logout clears the Cache singleton and then runs a MoreAsyncTask
 * with the CANCEL constant. Both the title back button and the hardware back key switch
 * HomeActivity's tab group to the index tab instead of finishing this activity.
 */
package com.bralaren.activity.sutong;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralaren.asynctask.MoreAsyncTask;
import com.bralaren.util.Cache;

/**
 * 更多activity
 */
public class MoreActivity extends TabBaseActivity{
	
	private ImageButton title_back;
	private TextView title_name;
	
	private View systemSettings;
	private View checkUpdate;
	private View aboutUs;
	private View logout;
	private LinearLayout use_wifi_setting;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		
		setContentView(R.layout.more2);
		// findViews must run after setContentView, because every lookup searches the layout that
		// was just inflated.
		findViews();
	}
	
	
	
	private void findViews(){
		title_back = (ImageButton)findViewById(R.id.title_back);
		title_name = (TextView)findViewById(R.id.title_name);
		
		title_name.setText(R.string.radioMore);
		// Every clickable view here shares viewClick, which tells them apart only by view id, so a
		// new row needs both a listener and a case.
		title_back.setOnClickListener(viewClick);
		
		systemSettings = findViewById(R.id.system_settings);
		checkUpdate = findViewById(R.id.check_update);
		aboutUs = findViewById(R.id.about_us);
		logout = findViewById(R.id.logout);
		use_wifi_setting = (LinearLayout) findViewById(R.id.use_wifi_setting);
		
		systemSettings.setOnClickListener(viewClick);
		use_wifi_setting.setOnClickListener(viewClick);
		checkUpdate.setOnClickListener(viewClick);
		aboutUs.setOnClickListener(viewClick);
		logout.setOnClickListener(viewClick);
	}
	
	
	/**
	 * 设置点击事件
	 */
	View.OnClickListener viewClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.title_back:
				back();
				break;
			case R.id.system_settings:
				Intent intent_settings = new Intent(MoreActivity.this, SettingsActivity.class);
				startActivity(intent_settings);
				break;
			case R.id.use_wifi_setting:
				// This launches the platform's wireless settings screen rather than an activity of
				// this app.
				Intent intent_wifi = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
				startActivity(intent_wifi);
				break;
			case R.id.check_update:
				checkUpp();
				break;
			case R.id.about_us:
				Intent intent_about = new Intent(MoreActivity.this, AboutActivity.class);
				startActivity(intent_about);
				break;
			case R.id.logout:
				logout();
				break;
			}
		}
	};
	/**
	 * 检查更新
	 */
	private void checkUpp(){
		// The task receives this activity and the UPP_VERSION constant; the result is handled by
		// MoreAsyncTask, not by this class.
		MoreAsyncTask task = new MoreAsyncTask(this, MoreAsyncTask.UPP_VERSION);
		task.execute();
	}
	/**
	 * 注销
	 */
	private void logout(){
		AlertDialog.Builder ab = new AlertDialog.Builder(MoreActivity.this);
		ab.setMessage("确认要注销吗？");
		ab.setTitle("提示");
		ab.setPositiveButton("确认", dialogClick);
		ab.setNegativeButton("取消", dialogClick);
		AlertDialog alertDlg = ab.create();
		// The dialog is shown only while the activity is not finishing, since showing a window for
		// a finishing activity can throw.
		if(!this.isFinishing() && alertDlg != null && !alertDlg.isShowing())
			alertDlg.show();
	}
	/**
	 * dialog监听
	 */
	DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch(which){
			// Cancel does nothing extra; the dialog dismisses itself on any button.
			case AlertDialog.BUTTON_NEGATIVE:
				break;
				
			case AlertDialog.BUTTON_POSITIVE:
				// The cache is cleared before the CANCEL task starts, so the task runs with the
				// cache already emptied.
				Cache.getInstance().clearMenoy();
				MoreAsyncTask task = new MoreAsyncTask(MoreActivity.this, MoreAsyncTask.CANCEL);
				task.execute();
				break;
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default finish never happens and the tab
		// switch replaces it.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 返回
	 */
	private void back(){
		// The static tab group may still be null, and then back does nothing at all.
		if(HomeActivity.mTabButtonGroup != null){
			HomeActivity.mTabButtonGroup.check(R.id.radio_index);
		}
	}
}
