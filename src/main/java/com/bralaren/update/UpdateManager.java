/*
 * Asks the server whether a newer app version exists, offers a download, and streams the APK to
 * external storage while a progress bar updates. The installer starts only when the downloaded
 * file's signatures match the installed app. Background threads report through mHandler messages,
 * so dialogs, toasts and progress updates happen on the handler's thread. apkUrl is shared: the
 * version check or setApkUrl writes it, and the download runnable reads it. Declining either
 * dialog ends the process.
 */
package com.bralaren.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.bralaren.activity.sutong.HomeActivity;
import com.bralaren.activity.sutong.LoginActivity;
import com.bralaren.activity.sutong.R;
import com.bralaren.activity.sutong.WelcomeActivity;
import com.bralaren.entity.CheckVersion;
import com.bralaren.util.LoginUtil;
import com.bralaren.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class UpdateManager {
	/**
	 * These are message codes that the background threads post to mHandler; each one maps to one
	 * case in handleMessage.
	 */
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private static final int CHECK_VERSION = 3;
	private static final int NEW_VERSION = 4;
	private static final int EXCEPTION = 5;
	private static final int DOWN_ERROR = 6;
	/**
	 * This is the download percentage. The download thread writes it before each DOWN_UPDATE, and
	 * the handler reads it.
	 */
	private int progress;
	/**
	 * When true, a check that finds the current version shows a toast; when false, that result is
	 * silent.
	 */
	private boolean flag;

	/**
	 * The download loop checks this after each chunk it writes; when set, the loop stops without
	 * posting DOWN_OVER.
	 */
	private boolean interceptFlag = false;

	private Activity mContext;
	private Dialog noticeDialog;
	private Dialog downloadDialog;

	private ProgressBar mProgress;
	private String updateMsg = "有最新的软件包哦，亲快下载吧~";
	private static final String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/M8/update";
	/**
	 * Every download uses this fixed path, and FileOutputStream truncates the file, so a new
	 * download replaces the previous one.
	 */
	private static final String saveFileName = savePath + "/m8.apk";
	private String apkUrl = "";
	private Thread downLoadThread;
	public UpdateManager(Activity context) {
		this.mContext = context;
	}
	
	public UpdateManager(Activity context,boolean flag) {
		this.mContext = context;
		this.flag = flag;
	}

	/**
	 * 检测软件更新
	 */
	public void checkUpdateInfo() {
		// A Thread can be started only once, so calling this a second time on the same instance
		// throws IllegalThreadStateException.
		checkVersion.start();
			}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this object, so
	 * construct it on a thread that has a Looper, such as the main thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				// 下载进度
				mProgress.setProgress(progress);
				break;
			case DOWN_OVER:
				// 安装文件
				installApk();
				break;
			case CHECK_VERSION:
				showNoticeDialog();
				break;
			case NEW_VERSION:
				if(flag) ToastUtils.show(mContext, "该版本已经是最新版本");
				break;
			case EXCEPTION:
				ToastUtils.show(mContext, "检查更新时发生异常");
				break;
			case DOWN_ERROR:
				// A failed download closes its dialog and offers the update again.
				downloadDialog.dismiss();
				ToastUtils.show(mContext, "下载更新时发生异常");
				showNoticeDialog();
				break;
			}
		};
	};

	private Thread checkVersion = new Thread() {
		@Override
		public void run() {
			try {
				com.bralaren.entity.Message<CheckVersion> message = LoginUtil.getInstance()
						.checkVersion(mContext);

				// 状态8: 有新版本; 状态9: 已是最新版本
				if (message == null) {
					mHandler.sendEmptyMessage(EXCEPTION);
				} else if (message.getStauts() == com.bralaren.entity.Message.VERSION_NEW) {
					mHandler.sendEmptyMessage(CHECK_VERSION);
					apkUrl = message.getData().getUrl();
				}else if(message.getStauts() == com.bralaren.entity.Message.VERSION_NOW){
					mHandler.sendEmptyMessage(NEW_VERSION);
				} else {
					mHandler.sendEmptyMessage(EXCEPTION);
				}

			} catch (Exception e) {
				// Any exception from the check is reported as EXCEPTION, including a
				// NullPointerException from a new-version reply that has no data.
				mHandler.sendEmptyMessage(EXCEPTION);
			}
		}
	};


	/**
	 * 显示软件更新对话框
	 */
	public void showNoticeDialog() {
		// 构造对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("软件版本更新");
		builder.setMessage(updateMsg);
		// 更新
		builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 显示下载对话框
				showDownloadDialog();
			}
		});
		// 稍后更新
		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Declining ends the whole process rather than only closing the dialog.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
		noticeDialog = builder.create();
		// The dialog is shown only while the activity is not finishing and the dialog is not
		// already visible, so no window is attached to an activity that is going away.
		if (!mContext.isFinishing() && noticeDialog != null
				&& !noticeDialog.isShowing()) {
			noticeDialog.show();
		}
	}

	/**
	 * On a LoginActivity this moves to HomeActivity and finishes the login screen; on a
	 * WelcomeActivity it calls inits(); any other activity is left unchanged.
	 */
	private void onDialogCancel() {
		if (mContext instanceof LoginActivity) {
			LoginActivity activity = (LoginActivity) mContext;
			Intent intent = new Intent(activity, HomeActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else if (mContext instanceof WelcomeActivity) {
			WelcomeActivity activity = (WelcomeActivity) mContext;
			activity.inits();
		}
	}

	/**
	 * 显示软件下载对话框
	 */
	private void showDownloadDialog() {
		// 构造软件下载对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("软件版本更新");
		// 给下载对话框增加进度条
		final LayoutInflater inflater = LayoutInflater.from(mContext);
		// The progress bar comes from the inflated layout and is kept in mProgress for the
		// DOWN_UPDATE handler.
		View v = inflater.inflate(R.layout.progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.progress);
		builder.setView(v);
		// 取消更新
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
		// The download starts after this whether or not the dialog could be shown.
		downloadDialog = builder.create();
		if (!mContext.isFinishing() && downloadDialog != null
				&& !downloadDialog.isShowing()) {
			downloadDialog.show();
		}
		// 下载文件
		downloadApk();
	}
	
	/**
	 * Skips the notice dialog and downloads at once, so apkUrl must already be set, for example
	 * through setApkUrl.
	 */
	public void forceUpdate(){
		showDownloadDialog();
	}

	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// An empty apkUrl throws MalformedURLException, which is an IOException, so the
				// download ends in DOWN_ERROR.
				URL url = new URL(apkUrl);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
				// The length is -1 when the server sends no content length.
				int length = conn.getContentLength();
				InputStream ins = conn.getInputStream();
				File file = new File(savePath);
				if (!file.exists()) {
					file.mkdirs();
				}
				File apkFile = new File(saveFileName);
				if (!apkFile.exists()) {
					apkFile.createNewFile();
				}
				FileOutputStream fos = new FileOutputStream(apkFile);
				int count = 0;
				byte buffer[] = new byte[1024];
				while (true) {
					int readNum = ins.read(buffer);
					// read returns -1 at end of stream; Math.max keeps that -1 out of the running
					// byte count.
					count += Math.max(readNum, 0);
					// Example: 512000 of 1024000 bytes gives (512000/1024000)*100 = 50. The final
					// pass, at end of stream, posts the last value again.
					progress = (int) (((float) count / length) * 100);
					mHandler.sendEmptyMessage(DOWN_UPDATE);
					// For a non-empty buffer read returns at least one byte or -1, so this branch
					// marks the end of the stream.
					if (readNum <= 0) {
						mHandler.sendEmptyMessage(DOWN_OVER);
						break;
					}
					fos.write(buffer, 0, readNum);
					if (interceptFlag) {
						break;
					}
				}
				fos.close();
				ins.close();
			} catch (IOException e) {
				e.printStackTrace();
				Log.v("Error", "" + e.getMessage());
				mHandler.sendEmptyMessage(DOWN_ERROR);
			}
		}
	};

	/**
	 * 下载apk
	 */

	private void downloadApk() {
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	/**
	 * 安装apk
	 */
	private void installApk() {
		File apkfile = new File(saveFileName);
		if (!apkfile.exists()) {
			return;
		}
		// A file that fails the signature check is deleted and the installer is never opened.
		if (!hasSameSignature(apkfile)) {
			apkfile.delete();
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		// The installer is opened with a file URI and the Android package MIME type.
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		mContext.startActivity(i);
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	private boolean hasSameSignature(File apkfile) {
		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(),
					PackageManager.GET_SIGNATURES);
			// The archive is rejected if it cannot be parsed, has no signatures, or belongs to
			// another package name.
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !mContext.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the signature arrays element by element in order, so they
			// must match in both count and order.
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			Log.v("Error", String.valueOf(e.getMessage()));
			return false;
		}
	}
}
