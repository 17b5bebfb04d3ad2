/*
 * Template for bill operations. The type code given at construction picks the progress text in
 * onPreExecute and the abstract operation doInBackground runs; unknown codes show a generic text
 * and yield null. onPostExecute passes the result to the activity, except an upload answered with
 * SESSION_TIME_OUT. That case logs in again on a worker thread, then either signals the handler to
 * run reUpload or re-enters onPostExecute with null on the handler's thread.
 */
package com.bralaren.asynctask;

import android.os.AsyncTask;
import android.os.Handler;

import com.bralaren.activity.sutong.ItemBaseActivity;
import com.bralaren.entity.CheckVersion;
import com.bralaren.entity.Message;
import com.bralaren.entity.User;
import com.bralaren.util.LoginUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class BaseAsyncTask extends AsyncTask<String, Integer, Message<?>> {
	
	public static final int SAVE_BILL = 1;		// 保存
	public static final int UPLOAD_BILL = 2;	// 上传运单列表信息
	public static final int DELETE_BILL = 3;	// 删除运单
	public static final int SEARCH_BILL = 4;	// 查询运单
	public static final int RESETPW_BILL = 5;	// 重置密码
	
	protected static final int UPLOADING_FLAG = 100;
	
	protected int type;
	protected ItemBaseActivity activity;
	protected SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	/**
	 * A Handler built without a Looper binds to the constructing thread, so the task must be
	 * created on a Looper thread such as the main thread.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(android.os.Message msg) {
				reUpload();
			return false;
		}
	});
	
	/**
	 * activity stays null here, so such a task cannot pass through onPreExecute's dialog calls;
	 * checkUpdate returns null for it.
	 */
	public BaseAsyncTask(){}
	
	public BaseAsyncTask(ItemBaseActivity activity, int type){
		this.activity = activity;
		this.type = type;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		switch (type) {
			case SAVE_BILL:
				activity.showDialog("正在保存中.....");
				break;
			case UPLOAD_BILL:
				activity.showDialog("正在上传中.....");
				break;
			case DELETE_BILL:
				activity.showDialog("正在删除中.....");
				break;
			case SEARCH_BILL:
				activity.showDialog("正在查询中.....");
				break;
			case RESETPW_BILL:
				activity.showDialog("正在修改密码.....");
				break;
			default:
				activity.showDialog("其他操作中.....");
				break;
		}
		
	}
	
	@Override
	protected Message<?> doInBackground(String... params) {
		switch (type) {
		case SAVE_BILL:
			return save(params);
		case UPLOAD_BILL:
			return upload(params);
		case DELETE_BILL:
			return delete(params);
		case SEARCH_BILL:
			return search(params);
		case RESETPW_BILL:
			return resetpw(params);
		default:
			break;
		}
		return null;
	}
	
	protected abstract Message<?> save(String... params);

	/**
	 * Empty by default; subclasses override it to retry the upload after a successful re-login.
	 */
	protected void reUpload(){
		
	};
	
	protected abstract Message<?> upload(String... params);
	
	protected abstract Message<?> delete(String... params);
	
	protected abstract Message<?> search(String... params);
	
	protected abstract Message<?> resetpw(String... params);
	
	/**
	 * Matches the extension in any case, e.g. "IMG.JPG" is accepted.
	 */
	protected FilenameFilter jpgFilter = new FilenameFilter() {
		
		@Override
		public boolean accept(File dir, String filename) {
			filename = filename.toLowerCase(Locale.US);
			return  filename.toLowerCase(Locale.US).endsWith(".jpg");
		}
	};
	
	@Override
	protected void onPostExecute(Message<?> result) {
		// Only uploads retry after a session timeout; every other result, or a non-timeout upload,
		// goes straight to the activity.
		if(type == UPLOAD_BILL && result != null && result.getStauts() == Message.SESSION_TIME_OUT){
			new Thread(){

				public void run() {
					try {
						Message<User> messRegister = LoginUtil.getInstance().login(activity, "");

						if (messRegister != null && messRegister.getStauts() == Message.SUCCESSFUL_BUSINESS_PROCESSING 
								&& messRegister.getData() != null) {
							handler.obtainMessage().sendToTarget();
						}else{
							handler.post(reLoginFailed);
						}
					} catch (Exception e) {
						handler.post(reLoginFailed);
					}
				};
			}.start();
		}else{
			// 结果按本任务的类型处理，其间开始的其他任务不影响
			activity.setOpType(type);
			activity.hideDialog();
			activity.onPostExecuteCallBack(result);
		}
	}

	/** 重新登录失败：在主线程按无结果处理 */
	private Runnable reLoginFailed = new Runnable() {
		public void run() {
			onPostExecute(null);
		}
	};
	
	/**
	 * 检查版本
	 * @return
	 */
	public Message<?> checkUpdate(){
		// A non-null result means a new version exists. A null activity, an exception, a null
		// reply or any status other than VERSION_NEW all give null.
		if(activity == null){
			return null;
		}
		Message<CheckVersion> ret = null;
		try {
			ret = LoginUtil.getInstance().checkVersion(activity);
		} catch (Exception e) {
			return null;
		}
		if(ret == null){
			return null;
		}
		if(ret.getStauts() == Message.VERSION_NEW){
			return ret;
		}
		return null;
	}
}
