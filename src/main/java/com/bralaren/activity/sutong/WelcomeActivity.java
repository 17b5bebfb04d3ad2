/*
 * Splash screen that runs startup work on worker threads and chooses the next screen through one
 * main-thread Handler. onCreate starts database and reference-data setup, and onResume starts a
 * version check that posts UPDATE. The handler either shows the update dialog or starts
 * InitThread, which repeats the setup, loads destinations and posts INIT_COMPLETE. A cached
 * employee or driver opens that home screen; otherwise a worker thread logs in with the first
 * stored user. The login result arrives as handler messages that navigate or show a balance
 * dialog, so every UI change happens on the main thread.
 */
package com.bralaren.activity.sutong;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.bralaren.dao.TabUserDao;
import com.bralaren.entity.CheckVersion;
import com.bralaren.entity.User;
import com.bralaren.update.UpdateManager;
import com.bralaren.util.DriUserCache;
import com.bralaren.util.LoginUtil;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;
import com.bralaren.util.UserCache;
import com.bralaren.util.autoFixScreen.utils.L;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

public class WelcomeActivity extends Activity{
	/** 更新 **/
	private static final int UPDATE = 1320;
	/** 初始化完成 **/
	private static final int INIT_COMPLETE = 2199;
	/** 登录成功 **/
	private static final int LOGIN_SUCCESS = 1929;
	/** 登录失败 **/
	private static final int LOGIN_FAILURE = 2424;
	/** 警告弹窗 **/
	private static final int WARN_DIALOG = 2403;
	/** 余额不足弹窗 **/
	private static final int CLOSE_DIALOG = 1683;
	/** 未开户弹窗 **/
	private static final int NOT_OPEN_DIALOG = 1684;
	
	/**
	 * Message code for a short toast whose text travels in obj; null or empty text shows nothing.
	 */
	private static final int TOAST = 873;
	
	private AlertDialog notOpenDialog;
	private AlertDialog closeDialog;
	private AlertDialog warnDialog;
	
	/**
	 * Filled by checkUpdate before UPDATE is posted, so the handler always reads the URL of the
	 * version just found.
	 */
	private String update_url = "";
	private boolean guide = false;
	
	/**
	 * Not read or written anywhere in this class.
	 */
	public static long latitude;
	public static long longitude;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		MobclickAgent.setDebugMode( true );
		MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);

		try {
			// Runs setup off the main thread; any failure is dropped here, because InitThread runs
			// the same steps again once the version check finishes.
			new Thread(){
				@Override
				public void run() {
					try {
						checkDB();
						initTypes();
						initSites();
						initSiteNew(); // 初始化站点信息
					} catch (Exception e) {
						
					}
				}
			}.start();
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("abc", e.getMessage());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts on every resume; if checkUpdate throws, UPDATE is posted with false so startup
		// still moves on to initialisation.
		new Thread(){
			@Override
			public void run() {
				try {
					checkUpdate();
				} catch (Exception e) {
					mHandler.obtainMessage(UPDATE, false).sendToTarget();
				}
			}
		}.start();
	}

	/**
	 * Built with the no-argument constructor while the activity is created, so it is bound to the
	 * main looper; worker threads reach the UI only by posting these codes.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			UpdateManager updateManager;
			switch (msg.what) {
			case TOAST:
				String str = (String)msg.obj;
				if(!TextUtils.isEmpty(str)) 
					Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
				break;
			case UPDATE:
				// obj is always a Boolean here, from checkUpdate or from the failure path in
				// onResume.
				if((Boolean)msg.obj){
					updateManager = new UpdateManager(WelcomeActivity.this);
					updateManager.setApkUrl(update_url);
					updateManager.showNoticeDialog();
				}else{
					inits();
				}					
				break;
			case INIT_COMPLETE:
				// An employee cache is checked before a driver cache, so when both exist the
				// employee home screen wins.
				if(UserCache.getUser(WelcomeActivity.this) != null){
					startActivity(new Intent(WelcomeActivity.this, EmpHomeActivity.class));
					finish();
				}else if(DriUserCache.getUser(WelcomeActivity.this) != null){
					startActivity(new Intent(WelcomeActivity.this, DriHomeActivity.class));
					finish();
				}else{//第一次登陆
					// checkLogin reads the database and calls the network, so it runs on a new
					// thread and reports back through this handler.
					new Thread(){
						public void run() {
							checkLogin();
						};
					}.start();;
				}
				break;
			case LOGIN_SUCCESS:
				startActivity(new Intent(WelcomeActivity.this, HomeActivity.class));
				finish();
				break;
			case LOGIN_FAILURE:
				startActivity(new Intent(WelcomeActivity.this, SelectRoleActivity.class));
				finish();
				break;
			case WARN_DIALOG:
				showWarnDialog();
				break;
			case CLOSE_DIALOG:
				showCloseDialog();
				break;
			case NOT_OPEN_DIALOG:
				showNotOpenDialog();
				break;
			}
		}
	};
	
	private void checkDB() throws Exception{
		LoginUtil.getInstance().checkDB(this);
	}
	
	
	/**
	 * Setup chain run after the version check; an exception in one step skips the rest, but
	 * INIT_COMPLETE is still posted while guide is false.
	 */
	class InitThread extends Thread{

		@Override
		public void run() {
			try {
				checkDB();
				initTypes();
				initSites();
				initSiteNew(); // 初始化站点信息
				initDestination();
			} catch (Exception e) {
				e.printStackTrace();
				Log.i("abc", ""+e.getMessage());
			}
			if(!guide){
				mHandler.sendEmptyMessage(INIT_COMPLETE);
			}
		}
	}
	
	public void inits(){
		new InitThread().start();
	}

	private void checkUpdate() throws Exception {
		// Runs on a worker thread; a null reply or any status other than VERSION_NEW leaves flag
		// false and leads straight to initialisation.
		com.bralaren.entity.Message<CheckVersion> msg = LoginUtil.getInstance().checkVersion(this);
		boolean flag = false;
		// 状态 8 表示有新版本
		if(msg != null && msg.getStauts() == com.bralaren.entity.Message.VERSION_NEW){
			flag = true;
		}
		if(flag){
			update_url = msg.getData().getUrl();
		}
		mHandler.obtainMessage(UPDATE, flag).sendToTarget();
	}
	
	/**
	 * Only the first stored user is tried; an empty or null list, or any exception, sends the user
	 * to role selection.
	 */
	private void checkLogin(){//第一次打开登陆界面
        try {
            List<User> users = new TabUserDao(this).find();
            if (users == null || users.size() <= 0) {
                loginFailure();
                return;
            }
            login(users.get(0));
        } catch (Exception e) {
        	loginFailure();
        	return;
        }
	}
	
	public void login(final User user) throws Exception{
		String version;
		try {
			// An empty version name makes login return without posting any handler message, so no
			// screen change follows from this call.
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			L.e(e);
			version = null;
		}
		if(StringUtils.isStrEmpty(version)){
			ToastUtils.show(this, "未能取到版本号！机器异常");
			return;
		}
		// Both the upper-cased salted hash and the plain password are passed to LoginUtil.login.
		String barPassword = getMD5(user.getBarPassword()).toUpperCase(Locale.CHINA);

		com.bralaren.entity.Message<User> msg = LoginUtil.getInstance().login(this, user.getSiteCode(), user.getEmpCode(), barPassword, user.getBarPassword(), version);
		if(msg == null) {
			this.mHandler.obtainMessage(TOAST, "网络异常，请重新登录").sendToTarget();;
			loginFailure();
			return;
		}
		int status = msg.getStauts();
		
		String errorMsg = msg.getMsg();
		switch (status) {
		// Status values below are the server's login codes, each mapped to one handler message;
		// unknown codes show the server text if present and count as failure.
		case 3: // 用户名或密码错误
			this.mHandler.obtainMessage(TOAST, "用户名或密码错误").sendToTarget();;
			loginFailure();
			break;
		case 100: // 登录成功但有提示
			if(!StringUtils.isStrEmpty(errorMsg))
				this.mHandler.obtainMessage(TOAST, errorMsg).sendToTarget();;
			loginSuccess();
			break;
		case 4: // 登录成功
			loginSuccess();
			
			break;
		case 105: // 未开户
			this.mHandler.obtainMessage(NOT_OPEN_DIALOG).sendToTarget();
			break;
		case 104: // 余额不足
			this.mHandler.obtainMessage(CLOSE_DIALOG).sendToTarget();
			break;
		// Below the warning line the login still goes through, but only after the user confirms
		// the warning dialog.
		case 103: // 余额低于警戒线
			this.mHandler.obtainMessage(WARN_DIALOG).sendToTarget();
			break;
		default:
			if(!StringUtils.isStrEmpty(errorMsg))
				this.mHandler.obtainMessage(TOAST, errorMsg).sendToTarget();;
			loginFailure();
			break;
		}
	}
	
	/**
	 * Reverses the password and prefixes the constant, then hashes it: for "abc" the input becomes
	 * the constant followed by "cba", and the 16-byte MD5 digest becomes 32 lowercase hex
	 * characters; returns null if MD5 is unavailable.
	 */
	public String getMD5(String barPassword){
		StringBuilder sb = new StringBuilder(barPassword);
		try {
			barPassword = "PASSWORD_SALT_PLACEHOLDER" + sb.reverse();
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(barPassword.getBytes());
			return getHashString(md);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Writes each byte as two nibbles so leading zeros stay: 0x0A gives "0a"; for byte 0xFF, b >>
	 * 4 sign-extends to -1 and & 0xf turns it into 15, giving "ff".
	 */
	private String getHashString(MessageDigest digest) {
		StringBuilder builder = new StringBuilder();
		for (byte b : digest.digest()) {
			builder.append(Integer.toHexString((b >> 4) & 0xf));
			builder.append(Integer.toHexString(b & 0xf));
		}
		return builder.toString();
	}
	
	private void loginSuccess() {
		this.mHandler.obtainMessage(LOGIN_SUCCESS).sendToTarget();
	}

	private void loginFailure() {
		this.mHandler.obtainMessage(LOGIN_FAILURE).sendToTarget();
	}
	
	private void initTypes() throws Exception{
    	LoginUtil.getInstance().initTypes(this);
	}
	
	private void initSites() throws Exception{
    	LoginUtil.getInstance().initSites(this);
	}
	
	private void initSiteNew() throws Exception{
		LoginUtil.getInstance().initSiteNew(this);
	}
	
	private void initDestination() throws Exception{
    	LoginUtil.getInstance().initDest(this);
	}
	
	/**
	 * All three dialogs have only a positive button; not-open and insufficient balance end at role
	 * selection, while the warning continues to the home screen.
	 */
	private android.content.DialogInterface.OnClickListener notOpenClick = new android.content.DialogInterface.OnClickListener(){

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if(which == DialogInterface.BUTTON_POSITIVE){
				loginFailure();
			}
		}		
	};
	
	private android.content.DialogInterface.OnClickListener closeClick = new android.content.DialogInterface.OnClickListener(){

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if(which == DialogInterface.BUTTON_POSITIVE){
				loginFailure();
			}
		}		
	};
	
	private android.content.DialogInterface.OnClickListener warnClick = new android.content.DialogInterface.OnClickListener(){

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if(which == DialogInterface.BUTTON_POSITIVE){
				loginSuccess();
			}
		}		
	};
	
	/**
	 * Built once and reused; it is not cancelable, so only the button moves the flow on, and the
	 * isFinishing and isShowing checks stop a show on a closing activity or a second show.
	 */
	private void showNotOpenDialog(){
		if(notOpenDialog == null){
			notOpenDialog = new AlertDialog.Builder(this)
				.setTitle("未开户")
				.setMessage("当前站点未开户，不可以登录")
				.setCancelable(false)
				.setPositiveButton("知道了", notOpenClick)
				.create();
		}
		try{
			if(!this.isFinishing() && notOpenDialog != null && !notOpenDialog.isShowing()){
				notOpenDialog.show();
			}	
		}catch(Exception e){}
		
	}
	
	private void showCloseDialog(){
		if(closeDialog == null){
			closeDialog = new AlertDialog.Builder(this)
				.setTitle("余额不足请充值")
				.setMessage("当前账号余额不足，请充值后登录")
				.setCancelable(false)
				.setPositiveButton("知道了", closeClick)
				.create();
		}
		try{
			if(!this.isFinishing() && closeDialog != null && !closeDialog.isShowing()){
				closeDialog.show();
			}
		}catch(Exception e){}
	}
	
	private void showWarnDialog(){
		if(warnDialog == null){
			warnDialog = new AlertDialog.Builder(this)
				.setTitle("余额不足请充值")
				.setMessage("当前余额已低于警戒线额，请尽快充值")
				.setCancelable(false)
				.setPositiveButton("知道了", warnClick)
				.create();
		}
		try{
			if(!this.isFinishing() && warnDialog != null && !warnDialog.isShowing()){
				warnDialog.show();
			}
		}catch(Exception e){}
	}

	
}
