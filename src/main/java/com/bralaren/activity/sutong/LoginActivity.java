/*
 * Login screen. onCreate requests storage, camera, Bluetooth, phone-state and coarse-location
 * permissions. Only when all are granted does it wire the views and prefill site, user and
 * password from the "userInfo" preferences; a refusal shows a toast and closes the screen. login
 * validates the three fields, hashes the password, reads the app version and starts LoginAsyncTask
 * with the button disabled. The task reports back through onPostExecuteCallBack, which re-enables
 * the button and then, depending on the status, shows an upgrade notice or one of three account
 * dialogs, or opens HomeActivity.
 */
package com.bralaren.activity.sutong;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.bralaren.asynctask.LoginAsyncTask;
import com.bralaren.entity.CheckVersion;
import com.bralaren.entity.Message;
import com.bralaren.update.UpdateManager;
import com.bralaren.util.PermissionUtil;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;
import com.bralaren.util.autoFixScreen.utils.L;
import com.ztd.crash_mail.CrashHandler;
import com.ztd.crash_mail.SendMail;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

public class LoginActivity extends Activity {

	private EditText siteCodeText, userNameText, passWordText;
	private Button loginButton;
	private ProgressDialog dialog;
	private AlertDialog notOpenDialog, warnDialog, closeDialog;

	/**
	 * Every entry must be granted for the screen to continue past permission checking.
	 */
	String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH,
			Manifest.permission.BLUETOOTH_ADMIN,
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.ACCESS_COARSE_LOCATION };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login2);
		getPermission();
	}

	/**
	 * findViews must run before startdata because startdata writes into the EditTexts it looks up;
	 * the never-ask-again callback is empty.
	 */
	private void getPermission() {
		PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
					@Override
					public void onRequestPermissionSuccess() {
						findViews();
						startdata();
					}

					@Override
					public void onRequestPermissionFailure(List<String> permissions) {
						ToastUtils.show(LoginActivity.this, "请允许所有权限");
						finish();
					}

					@Override
					public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
					}
				}, new RxPermissions(LoginActivity.this), PermissionUtil.getRxErrorHandle(this), permissions);


	}

	private void startdata() {
		Log.d("SuTong","执行这里了吗");
		// A missing key yields null, and setText(null) leaves that field empty.
		SharedPreferences sp=getSharedPreferences("userInfo",Context.MODE_PRIVATE);
		siteCodeText.setText(sp.getString("SITENAME",null));
		userNameText.setText(sp.getString("empName",null));
		passWordText.setText(sp.getString("U_PWDS",null));
		Log.i("abc", sp.getString("SITENAME",null)+"-name:"
				+sp.getString("empName",null));

	}

	protected void findViews() {
		siteCodeText = (EditText) findViewById(R.id.loginSite);
		userNameText = (EditText) findViewById(R.id.loginUserName);
		passWordText = (EditText) findViewById(R.id.loginPassWord);
		loginButton = (Button) findViewById(R.id.LoginButton);
		loginButton.setOnClickListener(viewClick);

	}

	View.OnClickListener viewClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.LoginButton:
				login();
				break;
			default:
				break;
			}
		}
	};

	private void login() {
		// Site code and user name are used untrimmed while the password is trimmed; each must be
		// non-empty, checked in this order, and only the first failure is shown.
		String empSID = siteCodeText.getText().toString();
		String userName = userNameText.getText().toString();
		String passWord = passWordText.getText().toString().trim();
		if (StringUtils.isStrEmpty(empSID)) {
			ToastUtils.show(LoginActivity.this, "站点编号为空");
			return;
		}
		if (StringUtils.isStrEmpty(userName)) {
			ToastUtils.show(LoginActivity.this, "用户名为空");
			return;
		}
		if (StringUtils.isStrEmpty(passWord)) {
			ToastUtils.show(LoginActivity.this, "用户密码为空");
			return;
		}
		// The value sent is the MD5 of a fixed prefix plus the reversed password, written as 32
		// upper-case hex digits.
		passWord = getMD5(passWord).toUpperCase(Locale.CHINA);
		String versionName = null;
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(),
					0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			L.e(e);
		}
		// Without a version name, login stops here.
		if(StringUtils.isStrEmpty(versionName)){
			ToastUtils.show(LoginActivity.this, "未能取到版本号！机器异常");
			return ;
		}
		// Disabled so repeated taps cannot start a second task; onPostExecuteCallBack enables it
		// again.
		loginButton.setEnabled(false);

		LoginAsyncTask loginTask = new LoginAsyncTask(this);
		// Argument order is site code, user name, hashed password, plain trimmed password, version
		// name; keep it in step with LoginAsyncTask.
		loginTask.execute(new String[] { empSID, userName, passWord,passWordText.getText().toString().trim(),versionName });

	}

	/**
	 * Reverses the input ("abc" becomes "cba"), prefixes the fixed string and digests its bytes in
	 * the platform default charset; returns null only if MD5 is unavailable.
	 */
	public String getMD5(String password) {
		StringBuilder s=new StringBuilder(password);

		try {
			String str = "LOGIN_PASSWORD_SALT_PLACEHOLDER"+s.reverse();
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(str.getBytes());
			return getHashString(md);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Writes each byte as two lower-case hex digits, high nibble first. Byte 0xA3 gives (b>>4)&0xf
	 * = 10, written "a", and b&0xf = 3, written "3", so the pair is "a3". Masking stops negative
	 * bytes from sign-extending. A 16-byte MD5 digest yields 32 characters.
	 */
	private String getHashString(MessageDigest digest) {
		StringBuilder builder = new StringBuilder();
		for (byte b : digest.digest()) {
			builder.append(Integer.toHexString((b >> 4) & 0xf));
			builder.append(Integer.toHexString(b & 0xf));
		}
		return builder.toString();
	}

	/**
	 * Called by the login task; a null result means no response and ends handling here.
	 */
	public void onPostExecuteCallBack(Message<?> result) {
		loginButton.setEnabled(true);
		if (result == null) {
			ToastUtils.show(LoginActivity.this, "网络异常");
			return;
		}
		int returnStatus = result.getStauts();
		String mString = result.getMsg();
		// Any server message is shown first, before the status-specific handling.
		if (!StringUtils.isStrEmpty(mString)) {
			ToastUtils.show(LoginActivity.this, mString);
		}
		// 其他消息处理
		if (returnStatus == 3) {
			// Status 3 only adds this toast and leaves the user on the screen.
			ToastUtils.show(LoginActivity.this, "用户名或密码错误");
		} else if (returnStatus == 8) {
			// Status 8 carries a CheckVersion whose URL is handed to the upgrade manager; login
			// does not continue.
			UpdateManager manager = new UpdateManager(LoginActivity.this);
			// 设置apk下载地址
			manager.setApkUrl(((CheckVersion) result.getData()).getUrl());
			// 检测升级信息
			manager.showNoticeDialog();
			return;
		} else if (returnStatus == 105) {
			// 未开户
			showNotOpenDialog();
			// The not-opened and closed-account dialogs have buttons that do nothing, so the user
			// stays on the login screen.
			return;
		} else if (returnStatus == 104) {
			// 余额不足，要关闭账号 ,此时不能进入
			showCloseDialog();
			return;
		} else if (returnStatus == 103) {
			// 余额不足发出警戒,此时还可以进入操作
			showWarnDialog();
		} else if (result.getStauts() == Message.LOGIN_SUCCESS) {
			// Reached only when no earlier status matched; for 103 the user enters instead through
			// warnClick once the warning is acknowledged.
			loginSuccess();
		}
	}

	/**
	 * 显示loading对话框
	 */
	public void showDialog(String msg) {
		if (dialog == null) {
			dialog = getDialog();
		}
		dialog.setMessage(msg);
		if (isFinishing()) {
			return;
		}
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * 取消对话框显示
	 */
	public void hideDialog() {
		if (isFinishing()) {
			return;
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 初始化loading对话框
	 */
	private ProgressDialog getDialog() {
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setTitle("提示");
		dialog.setIcon(android.R.drawable.ic_dialog_map);
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * Built once with cancel disabled; any exception while showing it is ignored.
	 */
	private void showNotOpenDialog() {
		if (notOpenDialog == null) {
			notOpenDialog = new AlertDialog.Builder(this).setTitle("未开户")
					.setMessage("当前站点未开户，不可以登录").setCancelable(false)
					.setPositiveButton("知道了", notOpenClick).create();
		}
		try {
			if (isFinishing()) {
				return;
			}
			if (notOpenDialog != null && !notOpenDialog.isShowing()) {
				notOpenDialog.show();
			}
		} catch (Exception e) {

		}

	}

	private DialogInterface.OnClickListener notOpenClick = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {

		}
	};

	private void showWarnDialog() {
		if (warnDialog == null) {
			warnDialog = new AlertDialog.Builder(this).setTitle("余额不足请充值")
					.setMessage("当前余额已低于警戒线额，请尽快充值").setCancelable(false)
					.setPositiveButton("知道了", warnClick).create();
		}
		// A failure to show the warning is mailed with the activity and stack trace instead of
		// crashing.
		try {
			if (isFinishing()) {
				return;
			}
			if (warnDialog != null && !warnDialog.isShowing()) {
				warnDialog.show();
			}
		} catch (Exception e) {
			StringBuilder logInfo = new StringBuilder();
			logInfo.append(this + "\n");
			String errorString = CrashHandler.exceptionToString(e);
			logInfo.append(errorString + "\n");
			new SendMail(this, "LoginActivity showWarnDialog\n"
					+ logInfo.toString()).send();
		}

	}

	private DialogInterface.OnClickListener warnClick = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Acknowledging the low-balance warning is what lets this login proceed.
			if (which == DialogInterface.BUTTON_POSITIVE) {
				loginSuccess();
			}

		}
	};

	/**
	 * Result code 101 is set for a caller that started this screen for a result; then the home
	 * screen opens and this one finishes.
	 */
	private void loginSuccess() {
		setResult(101);
		startActivity(new Intent(this, HomeActivity.class));
		this.finish();
	}

	/**
	 * Same pattern as the warning dialog, except that its button does nothing.
	 */
	private void showCloseDialog() {
		if (closeDialog == null) {
			closeDialog = new AlertDialog.Builder(this).setTitle("余额不足请充值")
					.setMessage("当前余额不足，请尽快充值").setCancelable(false)
					.setPositiveButton("知道了", closeClick).create();
		}
		try {
			if (isFinishing()) {
				return;
			}
			if (closeDialog != null && !closeDialog.isShowing()) {
				closeDialog.show();
			}
		} catch (Exception e) {
			StringBuilder logInfo = new StringBuilder();
			logInfo.append(this + "\n");
			String errorString = CrashHandler.exceptionToString(e);
			logInfo.append(errorString + "\n");
			new SendMail(this, "ShowCloseDialog showCloseDialog\n"
					+ logInfo.toString()).send();
		}

	}

	private DialogInterface.OnClickListener closeClick = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {

		}
	};

}
