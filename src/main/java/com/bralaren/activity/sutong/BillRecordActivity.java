/*
 * Lets the user fill in a waybill form, save it, list the saved records, delete one by long press
 * and upload them, with each data operation run by BillRecordAsyncTask. The shared opType field
 * tells onPostExecuteCallBack which operation just finished: 1 save, 2 upload, 3 delete, 4 load
 * list. So a reply is always read according to the opType set last. Save, delete and ordinary
 * upload replies each trigger a reload. Scanner and site-picker results return through
 * onActivityResult into the bill-code and destination fields.
 */
package com.bralaren.activity.sutong;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bralaren.asynctask.BillRecordAsyncTask;
import com.bralaren.entity.BillRecordEntity;
import com.bralaren.entity.CheckVersion;
import com.bralaren.entity.Message;
import com.bralaren.update.UpdateManager;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;
import com.bralaren.widget.DetailsListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运单录入：保存、上传、删除运单记录
 */
public class BillRecordActivity extends ScanBaseActivity {

	/**
	 * The order is significant: values go to the task in this order, index 0 is the bill code and
	 * index 5 is the destination filled by the site picker.
	 */
	private static final int[] FIELD_IDS = new int[] { R.id.br_billcode,
			R.id.br_sender_name, R.id.br_sender_company, R.id.br_sender_address,
			R.id.br_sender_phone, R.id.br_destination, R.id.br_accept_name,
			R.id.br_accept_phone, R.id.br_accept_company, R.id.br_accept_address,
			R.id.br_count, R.id.br_sub_code, R.id.br_weight,
			R.id.br_over_weight_cost, R.id.br_over_length_cost, R.id.br_receipt,
			R.id.br_receipt_code };
	/**
	 * Filled in onCreate with one EditText per id, at the same index as in FIELD_IDS.
	 */
	private EditText[] fields = new EditText[FIELD_IDS.length];
	private DetailsListView billRecordList;
	/**
	 * Entities behind the visible rows. A long-press position indexes straight into this list, so
	 * it must be rebuilt together with the list model.
	 */
	private List<BillRecordEntity> listData = new ArrayList<BillRecordEntity>();
	private String[] titles = new String[] { "运单号", "方向", "收货人" };
	/**
	 * Row-map keys, matched by position to the column titles above.
	 */
	private String[] columns = new String[] { "bill_code", "destination_site", "accept_name" };
	private AlertDialog itemAlert;
	/**
	 * Id of the record awaiting delete confirmation between the long press and the dialog answer;
	 * -1 when nothing is pending.
	 */
	private int tempId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill_record);
		for (int i = 0; i < FIELD_IDS.length; i++) {
			fields[i] = (EditText) findViewById(FIELD_IDS[i]);
		}
		scanBillCode = fields[0];
		findViewById(R.id.title_back).setOnClickListener(viewClick);
		findViewById(R.id.title_upload).setOnClickListener(viewClick);
		findViewById(R.id.br_saoyisao).setOnClickListener(viewClick);
		findViewById(R.id.br_site_check).setOnClickListener(viewClick);
		findViewById(R.id.br_save).setOnClickListener(viewClick);
		billRecordList = (DetailsListView) findViewById(R.id.br_list);
		// Each of the three columns gets two fifths of the screen width, with integer division
		// first. For example, 720 px gives 720/5*2 = 288 per column, 864 in all.
		billRecordList.setWidths(new int[] { screenWidth / 5 * 2, screenWidth / 5 * 2, screenWidth / 5 * 2 });
		billRecordList.setTitle(titles, columns);
		// Fills the list at startup with an opType 4 load.
		loadList();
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
				new BillRecordAsyncTask(BillRecordActivity.this, opType).execute("");
				break;
			case R.id.br_saoyisao:
				scan();
				break;
			case R.id.br_site_check:
				startActivityForResult(new Intent(BillRecordActivity.this,
						DestinationSiteActivity.class), SITECHECK);
				break;
			case R.id.br_save:
				save();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Reads every field trimmed, in FIELD_IDS order. Nothing is saved if scanCheck rejects the
	 * bill code at index 0.
	 */
	private void save() {
		String[] values = new String[fields.length];
		for (int i = 0; i < fields.length; i++) {
			values[i] = fields[i].getText().toString().trim();
		}
		if (!scanCheck(values[0], false)) {
			return;
		}
		opType = 1;
		new BillRecordAsyncTask(this, opType).execute(values);
	}

	private void loadList() {
		opType = 4;
		new BillRecordAsyncTask(this, opType).execute("");
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecuteCallBack(Message<?> msg) {
		// A null reply is handled before the switch, so none of the branches needs its own null
		// check.
		if (msg == null) {
			ToastUtils.show(this, "网络异常");
			return;
		}
		switch (opType) {
		case 1:
			// The form is cleared only on success, so a rejected entry stays editable. The message
			// is shown and the list reloaded either way.
			if (msg.getStauts() == Message.SUCCESS) {
				for (EditText field : fields) {
					field.setText("");
				}
			}
			ToastUtils.show(this, msg.getMsg());
			loadList();
			break;
		case 2:
			// When a new version is reported, the update is forced and the list is not reloaded.
			if (msg.getStauts() == Message.VERSION_NEW) {
				UpdateManager mManager = new UpdateManager(this);
				mManager.setApkUrl(((CheckVersion) msg.getData()).getUrl());
				mManager.forceUpdate();
				return;
			}
			if (!StringUtils.isStrEmpty(msg.getMsg())) {
				ToastUtils.show(this, msg.getMsg());
			}
			loadList();
			break;
		case 3:
			loadList();
			break;
		case 4:
			// Clearing first means a null payload shows the no-data state instead of stale rows.
			listData.clear();
			if (msg.getData() != null) {
				listData.addAll((List<BillRecordEntity>) msg.getData());
			}
			if (listData.size() == 0) {
				billRecordList.noData();
				return;
			}
			List<Map<String, CharSequence>> rows = new ArrayList<Map<String, CharSequence>>();
			// Rows are built in listData order, so a row position equals its index in listData.
			for (BillRecordEntity entity : listData) {
				Map<String, CharSequence> row = new HashMap<String, CharSequence>();
				row.put(columns[0], entity.getBillCode());
				row.put(columns[1], entity.getDestinationSite());
				row.put(columns[2], entity.getAcceptName());
				rows.add(row);
			}
			billRecordList.setModel(rows, -1, true, true);
			break;
		}
	}

	@Override
	public void onDetailsItemLongClick(int position) {
		BillRecordEntity entity = listData.get(position);
		tempId = entity.getId();
		// The dialog is built once and reused; its title and message are refreshed on each long
		// press.
		if (itemAlert == null) {
			itemAlert = new AlertDialog.Builder(this)
					.setPositiveButton("删除", dialogClick)
					.setNegativeButton("取消", dialogClick).create();
		}
		itemAlert.setTitle(entity.getBillCode());
		itemAlert.setMessage("运单号 : " + entity.getBillCode() + "\n方向 : "
				+ entity.getDestinationSite());
		// Not shown while the activity is finishing or while the dialog is already open.
		if (!isFinishing() && !itemAlert.isShowing())
			itemAlert.show();
	}

	DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Only the delete button starts the task, and it receives the id as a string before
			// tempId is reset. Both buttons clear the pending id.
			if (which == DialogInterface.BUTTON_POSITIVE) {
				opType = 3;
				new BillRecordAsyncTask(BillRecordActivity.this, opType)
						.execute(String.valueOf(tempId));
			}
			tempId = -1;
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and results without data are ignored.
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		if (requestCode == SCAN) {
			fields[0].setText(data.getStringExtra("Code"));
		} else if (requestCode == SITECHECK) {
			fields[5].setText(data.getStringExtra("siteName"));
		}
	}

	@Override
	protected boolean isBillcodeExists(String code) {
		// Always false: on this screen no bill code is reported as already existing.
		return false;
	}
}
