/*
 * Records send scans: bill codes with their next site are saved, listed, uploaded or deleted
 * through SendScanAsyncTask, and the inherited opType field names the operation. Each action sets
 * opType before starting its task, and onPostExecuteCallBack switches on that same field, so a
 * task started before an earlier task's callback arrives changes how that callback is handled.
 * After a save, a delete or an upload without a forced update, the form is cleared and the list
 * reloaded with opType 4, which refills sendScanListData and the table. Row selection and long
 * press pass table positions that index sendScanListData.
 */
package com.bralaren.activity.sutong;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bralaren.asynctask.SendScanAsyncTask;
import com.bralaren.dao.SendScanDao;
import com.bralaren.entity.CheckVersion;
import com.bralaren.entity.Message;
import com.bralaren.entity.SendScanEntity;
import com.bralaren.update.UpdateManager;
import com.bralaren.util.HelperUtils;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;
import com.bralaren.widget.DetailsListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendScanActivity extends ScanBaseActivity {

	private EditText billCode;
	private Button siteCheck;
	private EditText transportType;
	private EditText nextSite;
	private Button save;
	private DetailsListView sendScanList;

	/**
	 * Holds the rows in the same order as the table, so a table position indexes this list; it is
	 * replaced on each load.
	 */
	private List<SendScanEntity> sendScanListData = new ArrayList<SendScanEntity>();
	private String[] titles = new String[] { "运单号", "站点" };
	/**
	 * Map keys for each row, matched by position to titles.
	 */
	private String[] columns = new String[] { "bill_code", "pre_or_next" };
	SendScanEntity tempEntity = null;
	AlertDialog itemAlert;

	private TextView title_name;
	private ImageButton title_back;
	private ImageButton title_upload;
	private ImageButton saoYiSao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendscan);

		findViews();
		initSendScanList();
	}

	private void findViews() {

		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("发件扫描");

		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(viewClick);

		title_upload = (ImageButton) findViewById(R.id.title_upload);
		title_upload.setOnClickListener(viewClick);

		billCode = (EditText) findViewById(R.id.sendScan_Billcode);
		// Shares the bill code field with the base class through its scanBillCode field.
		scanBillCode = billCode;
		sendScanList = (DetailsListView) findViewById(R.id.sendscan_list);
		// Integer arithmetic gives each of the two columns 3/5 of the screen; with screenWidth
		// 1080 that is 216 * 3 = 648 px each, 1296 together.
		int[] widths = new int[] { screenWidth / 5 * 3, screenWidth / 5 * 3 };
		sendScanList.setWidths(widths);
		sendScanList.setTitle(titles, columns);

		siteCheck = (Button) findViewById(R.id.sendScan_site_check);
		siteCheck.setOnClickListener(viewClick);

		saoYiSao = (ImageButton) findViewById(R.id.sendscan_saoyisao);
		saoYiSao.setOnClickListener(viewClick);

		transportType = (EditText) findViewById(R.id.sendScan_transport_type_check);
		nextSite = (EditText) findViewById(R.id.sendScan_next_site);

		save = (Button) findViewById(R.id.sendscan_save);
		save.setOnClickListener(viewClick);
	}

	/**
	 * 保存扫描记录
	 */
	private void save() {
		String billCodeTxt = billCode.getText().toString();
		String nextSiteTxt = nextSite.getText().toString();

		String currentTime = HelperUtils.getCurrentTime();

		// The base scanCheck gets the code and true when no row is selected; a false result stops
		// the save before the empty-field checks.
		if (!scanCheck(billCodeTxt, !sendScanList.isHasSelected())) {
			return;
		}

		if (StringUtils.isStrEmpty(billCodeTxt)) {
			ToastUtils.show(this, "单号为空,不能保存");
			return;
		}
		if (StringUtils.isStrEmpty(nextSiteTxt)) {
			ToastUtils.show(this, "站点为空,不能保存");
			return;
		}

		// opType must be set before the task runs so the callback takes the save branch; the task
		// gets the bill code, site and time in that order.
		opType = 1;
		new SendScanAsyncTask(this, opType).execute(new String[] {
				billCodeTxt, nextSiteTxt, currentTime });
	}

	/**
	 * 加载扫描列表
	 */
	private void initSendScanList() {
		opType = 4;
		// The load task gets a single empty string.
		new SendScanAsyncTask(this, opType).execute(new String[] { "" });
	}

	@SuppressWarnings("unused")
	private void fillSendScanListView(List<SendScanEntity> list) {
		// With no rows the table shows its no-data state instead of an empty model.
		if (sendScanListData == null || sendScanListData.size() <= 0) {
			sendScanList.noData();
			return;
		}
		List<Map<String, CharSequence>> listDatas = new ArrayList<Map<String, CharSequence>>();
		for (SendScanEntity entity : sendScanListData) {
			Map<String, CharSequence> datas = new HashMap<String, CharSequence>();
			datas.put(columns[0], entity.getBillCode());
			datas.put(columns[1], entity.getPreOrNext());

			listDatas.add(datas);
		}
		sendScanList.setModel(listDatas, -1, true, true);

	}

	View.OnClickListener viewClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_back:
				finish();
				break;
			case R.id.title_upload:
				opType = 2;
				Log.d("SuTong", "upLoad execute");
				new SendScanAsyncTask(SendScanActivity.this, opType)
						.execute(new String[] { "" });
				break;
			case R.id.sendScan_site_check:
				Intent intent = new Intent();
				intent.setClass(SendScanActivity.this,
						DestinationSiteActivity.class);
				// SITECHECK ties this request to the branch in onActivityResult that copies the
				// chosen siteName into nextSite.
				startActivityForResult(intent, SITECHECK);
				break;
			case R.id.sendscan_saoyisao:
				startScan();
				break;
			case R.id.sendscan_save:
				save();
				break;
			default:
				break;
			}
		}
	};

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecuteCallBack(Message<?> msg) {
		String nwMsg = "";
		switch (opType) {
		case 1:
			clearAllData(false);
			initSendScanList();
			nwMsg = msg.getMsg();
			if (!StringUtils.isStrEmpty(nwMsg))
				ToastUtils.show(this, nwMsg);
			break;
		case 2:// 上传成功后

			// A null message from the upload task is reported as a network error and leaves the
			// form and list as they are.
			if (msg == null) {
				ToastUtils.show(this, "网络异常");
				return;
			}

			// 8: 有新版本, 强制更新
			if (msg.getStauts() == Message.VERSION_NEW) {

				// A newer version forces an update from the URL carried in the CheckVersion data,
				// without clearing the form or reloading the list.
				UpdateManager mManager = new UpdateManager(SendScanActivity.this);
				mManager.setApkUrl(((CheckVersion) msg.getData()).getUrl());
				mManager.forceUpdate();

			} else {

				clearAllData(true);
				initSendScanList();

				nwMsg = msg.getMsg();
				if (!StringUtils.isStrEmpty(nwMsg))
					ToastUtils.show(this, nwMsg);
			}
			break;
		case 3:// 删除
			clearAllData(true);
			initSendScanList();
			break;
		case 4:// 获取数据
			sendScanListData.clear();
			// If the data is not a list, the exception is swallowed, tempList stays null and the
			// table shows no data, the same as for an empty result.
			List<SendScanEntity> tempList = null;
			try {
				tempList = (List<SendScanEntity>) msg.getData();
			} catch (Exception e) {
			}
			if (tempList != null && tempList.size() > 0)
				sendScanListData.addAll(tempList);

			fillSendScanListView(sendScanListData);
			break;
		case 6:
			clearAllData(true);
			initSendScanList();
			sendScanList.clearSelected();
			break;
		}
	}

	/**
	 * Only the bill code and the selection state are reset; nextSite keeps its text, so
	 * consecutive scans go to the same site.
	 */
	private void clearAllData(boolean cleanAll) {
		billCode.setText("");

		tempId = -1;
		tempEntity = null;

	}

	@Override
	protected boolean isBillcodeExists(String billCode) {
		// True when tab_sendscan already has a row with exactly this bill code.
		SendScanDao sendDao = new SendScanDao(SendScanActivity.this);
		List<SendScanEntity> list = sendDao
				.rawQuery("select * from tab_sendscan where bill_code=?",
						new String[] { billCode });
		if (list != null && list.size() > 0) {
			return true;
		}
		return false;
	}

	@Override
	protected void scanComplete() {
		// A finished scan saves at once, with no extra tap.
		save();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// 291: 扫码结果
		if (requestCode == SCAN) {
			String resultCodeStr = null;
			if (resultCode == Activity.RESULT_OK && intent != null) {
				// The scanner returns the code under "Code"; it is placed in the field and saved
				// immediately.
				resultCodeStr = intent.getStringExtra("Code");
				billCode.setText(resultCodeStr);
				scanComplete();
			}
		} else if (requestCode == SITECHECK) {
			if (resultCode == Activity.RESULT_OK && intent != null) {
				String siteName = intent.getStringExtra("siteName");
				nextSite.setText(siteName);
			}
		}
	}

	@Override
	public void onFirstColumnSelectedChange(int position, boolean isSelected) {
		SendScanEntity entity = sendScanListData.get(position);
		if (entity == null) {
			return;
		}

		// Selecting a row loads its bill code and locks the field; deselecting unlocks it and
		// resets the form.
		if (isSelected) {
			billCode.setText(entity.getBillCode());
			billCode.setEnabled(false);

			tempEntity = entity;
		} else {
			billCode.setEnabled(true);
			clearAllData(true);
		}
	}

	/**
	 * Record id chosen by long press for the delete dialog; -1 means none is pending.
	 */
	int tempId;
	@Override
	public void onDetailsItemLongClick(int position) {
		SendScanEntity entity = sendScanListData.get(position);
		if (entity == null) {
			return;
		}

		tempId = entity.getId();

		// The dialog is built once and reused; its title and message are rewritten for each row.
		if (itemAlert == null) {
			itemAlert = new AlertDialog.Builder(this)
					.setPositiveButton("删除", dialogClick)
					.setNegativeButton("取消", dialogClick).create();
		}
		itemAlert.setTitle(entity.getBillCode());
		itemAlert.setMessage("运单号 : " + entity.getBillCode() + "\n下一站 : "
				+ entity.getPreOrNext());
		// Not shown while the activity is finishing or while the dialog is already visible.
		if (!isFinishing() && itemAlert != null && !itemAlert.isShowing())
			itemAlert.show();
	}

	DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				opType = 3;
				// String.valueOf reads tempId before it is reset below, so the task still receives
				// the chosen id.
				new SendScanAsyncTask(SendScanActivity.this, opType)
						.execute(new String[] { String.valueOf(tempId) });
			}
			// Either button clears the pending id.
			tempId = -1;
		}
	};
}
