/*
 * Arrival scanning: records a bill code with its previous site, lists the stored scans, deletes
 * one by long press and uploads them, with each data operation run by ComeScanAsyncTask. The
 * shared opType field tells onPostExecuteCallBack which task finished: 1 save, 2 upload, 3 delete,
 * 4 load list. Save, delete and ordinary upload replies each trigger a reload. A code returned by
 * the scanner is saved at once through scanComplete. isBillcodeExists looks codes up in
 * tab_comescan through ComeScanDao. Selecting a row's first column locks the bill-code field on
 * that row's code.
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

import com.bralaren.asynctask.ComeScanAsyncTask;
import com.bralaren.dao.ComeScanDao;
import com.bralaren.entity.CheckVersion;
import com.bralaren.entity.Message;
import com.bralaren.entity.ComeScanEntity;
import com.bralaren.update.UpdateManager;
import com.bralaren.util.HelperUtils;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;
import com.bralaren.widget.DetailsListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComeScanActivity extends ScanBaseActivity {

	private EditText billCode;
	private Button siteCheck;
	private EditText preSite;
	private Button save;
	private DetailsListView comeScanList;

	/**
	 * Backing entities; a row position from the list indexes straight into this list.
	 */
	private List<ComeScanEntity> comeScanListData = new ArrayList<ComeScanEntity>();
	private String[] titles = new String[] { "运单号", "站点" };
	private String[] columns = new String[] { "bill_code", "pre_or_next" };
	/**
	 * The row picked through first-column selection, or null when none is selected.
	 */
	ComeScanEntity tempEntity = null;
	AlertDialog itemAlert;

	private TextView title_name;
	private ImageButton title_back;
	private ImageButton title_upload;
	private ImageButton saoYiSao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comescan);

		findViews();
		initComeScanList();
	}

	private void findViews() {

		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("到件扫描");

		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(viewClick);

		title_upload = (ImageButton) findViewById(R.id.title_upload);
		title_upload.setOnClickListener(viewClick);

		billCode = (EditText) findViewById(R.id.comeScan_Billcode);
		scanBillCode = billCode;
		comeScanList = (DetailsListView) findViewById(R.id.comescan_list);
		// Two columns, each three fifths of the screen. For example, 720 px gives 432 each, 864 in
		// all.
		int[] widths = new int[] { screenWidth / 5 * 3, screenWidth / 5 * 3 };
		comeScanList.setWidths(widths);
		comeScanList.setTitle(titles, columns);

		siteCheck = (Button) findViewById(R.id.comeScan_site_check);
		siteCheck.setOnClickListener(viewClick);

		saoYiSao = (ImageButton) findViewById(R.id.comescan_saoyisao);
		saoYiSao.setOnClickListener(viewClick);

		preSite = (EditText) findViewById(R.id.comeScan_pre_site);

		save = (Button) findViewById(R.id.comescan_save);
		save.setOnClickListener(viewClick);
	}

	/**
	 * 保存扫描记录
	 */
	private void save() {
		String billCodeTxt = billCode.getText().toString();
		String preSiteTxt = preSite.getText().toString();

		// The timestamp is taken before validation and sent as the scan time.
		String currentTime = HelperUtils.getCurrentTime();

		// The second scanCheck argument is true only while no list row is selected.
		if (!scanCheck(billCodeTxt, !comeScanList.isHasSelected())) {
			return;
		}

		// These checks run only after scanCheck passes; the code is checked first, then the
		// previous site.
		if (StringUtils.isStrEmpty(billCodeTxt)) {
			ToastUtils.show(this, "单号为空,不能保存");
			return;
		}
		if (StringUtils.isStrEmpty(preSiteTxt)) {
			ToastUtils.show(this, "站点为空,不能保存");
			return;
		}

		opType = 1;
		// The task receives the code, previous site and time, in that order.
		new ComeScanAsyncTask(this, opType).execute(new String[] {
				billCodeTxt, preSiteTxt, currentTime });
	}

	/**
	 * 加载扫描列表
	 */
	private void initComeScanList() {
		opType = 4;
		new ComeScanAsyncTask(this, opType).execute(new String[] { "" });
	}

	@SuppressWarnings("unused")
	private void fillComeScanListView(List<ComeScanEntity> list) {
		// Builds one row map per entity with its code and previous site, or shows the no-data
		// state when there are none.
		if (comeScanListData == null || comeScanListData.size() <= 0) {
			comeScanList.noData();
			return;
		}
		List<Map<String, CharSequence>> listDatas = new ArrayList<Map<String, CharSequence>>();
		for (ComeScanEntity entity : comeScanListData) {
			Map<String, CharSequence> datas = new HashMap<String, CharSequence>();
			datas.put(columns[0], entity.getBillCode());
			datas.put(columns[1], entity.getPreOrNext());

			listDatas.add(datas);
		}
		comeScanList.setModel(listDatas, -1, true, true);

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
				new ComeScanAsyncTask(ComeScanActivity.this, opType)
						.execute(new String[] { "" });
				break;
			case R.id.comeScan_site_check:
				// The picked site name returns through onActivityResult into preSite.
				Intent intent = new Intent();
				intent.setClass(ComeScanActivity.this,
						DestinationSiteActivity.class);
				startActivityForResult(intent, SITECHECK);
				break;
			case R.id.comescan_saoyisao:
				startScan();
				break;
			case R.id.comescan_save:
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
			// After a save the bill-code field is cleared and the list reloaded, and any server
			// message is shown.
			clearAllData(false);
			initComeScanList();
			nwMsg = msg.getMsg();
			if (!StringUtils.isStrEmpty(nwMsg))
				ToastUtils.show(this, nwMsg);
			break;
		case 2:// 上传成功后

			if (msg == null) {
				ToastUtils.show(this, "网络异常");
				return;
			}

			// 8: 有新版本, 强制更新
			if (msg.getStauts() == Message.VERSION_NEW) {

				UpdateManager mManager = new UpdateManager(ComeScanActivity.this);
				mManager.setApkUrl(((CheckVersion) msg.getData()).getUrl());
				mManager.forceUpdate();

			} else {

				// After an ordinary upload reply the form is reset and the list reloaded before
				// the message is shown.
				clearAllData(true);
				initComeScanList();

				nwMsg = msg.getMsg();
				if (!StringUtils.isStrEmpty(nwMsg))
					ToastUtils.show(this, nwMsg);
			}
			break;
		case 3:// 删除
			// After a delete the pending state is reset and the list reloaded.
			clearAllData(true);
			initComeScanList();
			break;
		case 4:// 获取数据
			// Cleared before the payload is read, so a payload that is not a List, or an empty
			// one, leaves the no-data state.
			comeScanListData.clear();
			List<ComeScanEntity> tempList = null;
			try {
				tempList = (List<ComeScanEntity>) msg.getData();
			} catch (Exception e) {
			}
			if (tempList != null && tempList.size() > 0)
				comeScanListData.addAll(tempList);

			fillComeScanListView(comeScanListData);
			break;
		}
	}

	/**
	 * Resets the bill-code field, the pending delete id and the selected row.
	 */
	private void clearAllData(boolean cleanAll) {
		billCode.setText("");

		tempId = -1;
		tempEntity = null;

	}

	@Override
	protected boolean isBillcodeExists(String billCode) {
		// Any stored row with this code makes it count as existing.
		ComeScanDao comeDao = new ComeScanDao(ComeScanActivity.this);
		List<ComeScanEntity> list = comeDao
				.rawQuery("select * from tab_comescan where billCode=?",
						new String[] { billCode });
		if (list != null && list.size() > 0) {
			return true;
		}
		return false;
	}

	@Override
	protected void scanComplete() {
		// A finished scan saves at once, with no tap on the save button.
		save();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// 291: 扫码结果
		if (requestCode == SCAN) {
			String resultCodeStr = null;
			// A cancelled scan leaves the field untouched and saves nothing.
			if (resultCode == Activity.RESULT_OK && intent != null) {
				resultCodeStr = intent.getStringExtra("Code");
				// The field is filled before saving because save reads the code from it.
				billCode.setText(resultCodeStr);
				scanComplete();
			}
		} else if (requestCode == SITECHECK) {
			if (resultCode == Activity.RESULT_OK && intent != null) {
				String siteName = intent.getStringExtra("siteName");
				preSite.setText(siteName);
			}
		}
	}

	@Override
	public void onFirstColumnSelectedChange(int position, boolean isSelected) {
		// The position indexes comeScanListData, which matches the row order built from it.
		ComeScanEntity entity = comeScanListData.get(position);
		if (entity == null) {
			return;
		}

		// Selecting a row locks the field on that row's code; deselecting unlocks it and resets
		// the form.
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
	 * Id of the record awaiting delete confirmation; -1 when none is pending, and also reset by
	 * clearAllData.
	 */
	int tempId;
	@Override
	public void onDetailsItemLongClick(int position) {
		ComeScanEntity entity = comeScanListData.get(position);
		if (entity == null) {
			return;
		}

		tempId = entity.getId();

		// The dialog is built once and reused; its title and message are refreshed on each long
		// press.
		if (itemAlert == null) {
			itemAlert = new AlertDialog.Builder(this)
					.setPositiveButton("删除", dialogClick)
					.setNegativeButton("取消", dialogClick).create();
		}
		itemAlert.setTitle(entity.getBillCode());
		itemAlert.setMessage("运单号 : " + entity.getBillCode() + "\n上一站 : "
				+ entity.getPreOrNext());
		// Not shown while the activity is finishing or while the dialog is already open.
		if (!isFinishing() && itemAlert != null && !itemAlert.isShowing())
			itemAlert.show();
	}

	DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Only the delete button starts the task, and it receives the id as a string before
			// tempId is reset.
			if (which == DialogInterface.BUTTON_POSITIVE) {
				opType = 3;
				new ComeScanAsyncTask(ComeScanActivity.this, opType)
						.execute(new String[] { String.valueOf(tempId) });
			}
			tempId = -1;
		}
	};
}
