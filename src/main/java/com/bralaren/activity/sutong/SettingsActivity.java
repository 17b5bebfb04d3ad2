/*
 * Settings screen where the user picks a barcode scanner source, toggles two stored flags, opens
 * password reset, or wipes local data. The scanner choice travels as a list position: onCreate
 * maps the application's current ScannerType to a position in checked, the selection dialog edits
 * a copy of it, and setScanner maps the confirmed position back onto the application. The two
 * checkboxes write their values to sp as soon as they change. Clearing data passes through a
 * confirmation dialog, then unregisters, deletes the database tables and closes the activity.
 */
package com.bralaren.activity.sutong;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bralaren.application.BaseApplication;
import com.bralaren.entity.Message;
import com.bralaren.scanner.ScannerType;
import com.bralaren.util.DBHelper;
import com.bralaren.util.LoginUtil;

public class SettingsActivity extends ItemBaseActivity {
	private View resetpw;
	private View selectScanner;
	private View cleardb;
	private CheckBox notCapCheckBox, requiredBtDeviceCB;
	private AlertDialog clearDialog;
	TextView title_name;
	ImageButton title_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		findViews();
		// Runs after findViews, so the saved scanner type sets the position the dialog will
		// preselect; the views themselves do not depend on it.
		checked = scannerTypeToPosition(((BaseApplication) getApplication())
				.getScannerType());
	}

	/**
	 * Positions match the order of items, so zxing 0, zhenzhong 1 and a6plus 2; any other type
	 * falls back to 0, the camera entry.
	 */
	private int scannerTypeToPosition(ScannerType scannerType) {
		int position = 0;
		switch (scannerType) {
		case zxing:
			position = 0;
			break;
		case zhenzhong:
			position = 1;
			break;
		case a6plus:
			position = 2;
			break;
		default:
			position = 0;
			break;
		}
		return position;
	}

	private void findViews() {
		title_name= (TextView) findViewById(R.id.title_name);
		title_name.setText("系统设置");
		title_back= (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(viewClick);
		resetpw = findViewById(R.id.settings_resetpw);
		cleardb = findViewById(R.id.settings_cleardb);
		notCapCheckBox = (CheckBox) findViewById(R.id.not_cap);// 是否需要CAP标签按钮
		notCapCheckBox.setChecked(notCap);
		notCapCheckBox.setOnCheckedChangeListener(checkChanged);
		// 是否需要连接上蓝牙才进行操作
		requiredBtDeviceCB = (CheckBox) findViewById(R.id.required_bt_device);
		requiredBtDeviceCB.setChecked(requiredBT);
		requiredBtDeviceCB.setOnCheckedChangeListener(checkChanged);
		selectScanner = findViewById(R.id.settings_timely_upload);
		selectScanner.setOnClickListener(viewClick);
		resetpw.setOnClickListener(viewClick);
		cleardb.setOnClickListener(viewClick);
	}

	/**
	 * 选择扫描仪对话框
	 */
	AlertDialog scanDialog;

	private void showSelectScannerDialog() {
		// The dialog edits only checkedTemp, so cancelling or dismissing leaves checked and the
		// application's scanner type unchanged. A new dialog is built on every call, preselected
		// at the last confirmed position.
		checkedTemp = checked;
		scanDialog = new AlertDialog.Builder(this).setTitle("选择扫描源")
				.setSingleChoiceItems(items, checked, selectDialogClick)
				.setPositiveButton("确定", selectDialogClick)
				.setNegativeButton("取消", selectDialogClick).create();
		if (null != scanDialog && !isFinishing() && !scanDialog.isShowing())
			scanDialog.show();
	}

	String[] items = new String[] { "摄像头", "振中", "A6+" };
	int checked = 0, checkedTemp = checked;
	DialogInterface.OnClickListener selectDialogClick = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Cancel does nothing on purpose, which drops any unconfirmed choice in checkedTemp.
			if (DialogInterface.BUTTON_NEGATIVE == which) {

			} else if (DialogInterface.BUTTON_POSITIVE == which) {// sure
				checked = checkedTemp;
				setScanner();
			} else {// choose
				// For list taps, which is the tapped row index (0 to 2), not a button constant.
				checkedTemp = which;
			}
		}
	};

	/**
	 * 根据选择的扫描源设置扫描仪
	 */
	private void setScanner() {
		// Inverse of scannerTypeToPosition; a position outside 0 to 2 keeps the zxing default.
		ScannerType type = ScannerType.zxing;
		switch (checked) {
		case 0:
			type = ScannerType.zxing;
			break;
		case 1:
			type = ScannerType.zhenzhong;
			break;
		case 2:
			type = ScannerType.a6plus;
			break;
		}
		((BaseApplication) getApplication()).setScannerType(type);
	}

	View.OnClickListener viewClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.settings_cleardb: {// 清空数据
				showClearDialog();
				break;
			}
			case R.id.settings_resetpw: {// 修改密码
				resetPW();
				break;
			}
			case R.id.settings_timely_upload:
				showSelectScannerDialog();
				break;
			case R.id.title_back:
				finish();
				break;
			}
		}
	};

	private void showClearDialog() {
		// Built lazily on the first request and then reused, so repeated taps never stack a second
		// confirmation dialog.
		if (clearDialog == null) {
			createClearDialog();
		}
		if (isFinishing()) {
			return;
		}
		if (clearDialog != null && !clearDialog.isShowing()) {
			clearDialog.show();
		}
	}

	/**
	 * 创建清空数据确认对话框
	 */
	private void createClearDialog() {
		clearDialog = new AlertDialog.Builder(SettingsActivity.this)
				.setTitle("清空数据").setMessage("确定要清空所有的数据吗?")
				.setPositiveButton("确定", dialogClick)
				.setNegativeButton("取消", dialogClick).create();
	}

	DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == DialogInterface.BUTTON_POSITIVE) {// sure
				clearDB();
			}
		}
	};

	private void resetPW() {// 重置密码
		Intent it = new Intent(SettingsActivity.this, ResetpwActivity.class);
		startActivity(it);
	}

	/**
	 * 清空数据
	 */
	private void clearDB() {
		// Runs in order: unregister, delete tables, then leave. If any step throws, the later
		// steps are skipped, the trace is printed and the screen stays open.
		try {
			LoginUtil.getInstance().XG_UnRegiste(this);
			new DBHelper(SettingsActivity.this).deleteTables();
			onDataCleared();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void onDataCleared() {
		((BaseApplication) getApplication()).cancle(this);
		finish();
	}

	@Override
	public void onPostExecuteCallBack(Message<?> message) {
	}

	@Override
	protected String getBillCode() {
		return null;
	}

	CompoundButton.OnCheckedChangeListener checkChanged = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton button, boolean isChecked) {
			// commit writes synchronously, so each flag is stored before the handler returns; note
			// the required-device flag is saved under the key "requireBT".
			switch (button.getId()) {
			case R.id.not_cap:
				notCap = isChecked;
				sp.edit().putBoolean("notCap", notCap).commit();
				break;
			case R.id.required_bt_device:
				requiredBT = isChecked;
				sp.edit().putBoolean("requireBT", requiredBT).commit();
				break;
			}
		}
	};

}
