/*
 * Base for tab screens: each instance registers with the application object and gets one reusable
 * spinner progress dialog that subclasses show and hide.
 */
package com.bralaren.activity.sutong;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.bralaren.application.BaseApplication;
import com.bralaren.entity.Message;

public class TabBaseActivity extends ItemBaseActivity {

	public BaseApplication baseApp;// 应用对象

	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseApp = (BaseApplication) getApplication();
		// Registers this activity with BaseApplication as it is created.
		baseApp.addActivity(this);
		context = this;
	}

	private ProgressDialog operatingDialog;

	public void showOperatingDialog(String notice) {
		// Created on first use and then reused; later calls only change the message.
		if (operatingDialog == null) {
			operatingDialog = createOperatingDialog();
		}
		operatingDialog.setMessage(notice);
		// Skipped when the activity is finishing or the dialog is already showing.
		if (!isFinishing() && operatingDialog != null && !operatingDialog.isShowing()) {
			operatingDialog.show();
		}
	}

	public void hideOperatingDialog() {
		if (!isFinishing() && operatingDialog != null && operatingDialog.isShowing()) {
			operatingDialog.dismiss();
		}
	}

	private ProgressDialog createOperatingDialog() {
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("提示");
		progressDialog.setIcon(android.R.drawable.ic_dialog_map);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		// The back key can cancel the dialog, but a touch outside it cannot.
		progressDialog.setCanceledOnTouchOutside(false);
		return progressDialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, so every key-down is reported unhandled and the
		// base key handling is skipped.
		return false;
	}

	@Override
	public void onPostExecuteCallBack(Message<?> result) {
	}
}
