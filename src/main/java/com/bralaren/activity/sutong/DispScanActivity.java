/*
 * Records delivery-dispatch scans of waybill numbers and shows them in a two-column list of
 * waybill number and scan time. Every save, upload, delete and list load runs as a
 * DispScanAsyncTask. Before each task starts, the shared opType field is set to 1 for save, 2 for
 * upload, 3 for delete or 4 for load. onPostExecuteCallBack then branches on that value. After a
 * save, upload or delete the input is cleared and the list is reloaded. Selecting a row copies its
 * waybill number into the input, and a long press offers to delete the row.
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

import com.bralaren.asynctask.DispScanAsyncTask;
import com.bralaren.dao.DispScanDao;
import com.bralaren.entity.CheckVersion;
import com.bralaren.entity.Message;
import com.bralaren.entity.DispScanEntity;
import com.bralaren.update.UpdateManager;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;
import com.bralaren.widget.DetailsListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DispScanActivity extends ScanBaseActivity {

	private EditText billCode;
	private Button save;
	private DetailsListView dispScanList;

	/**
	 * Rows from the latest load (opType 4). Positions reported by the list callbacks index into
	 * this list, so it must match what the view shows.
	 */
	private List<DispScanEntity> dispScanListData = new ArrayList<DispScanEntity>();
	/**
	 * Each titles[i] is shown over the values stored under columns[i] in the row maps built by
	 * fillDispScanListView.
	 */
	private String[] titles = new String[] { "运单号", "扫描时间" };
	private String[] columns = new String[] { "bill_code", "scan_date" };
	/**
	 * The row picked through the first column, or null. clearAllData resets it.
	 */
	DispScanEntity tempEntity = null;
	AlertDialog itemAlert;

	private TextView title_name;
	private ImageButton title_back;
	private ImageButton title_upload;
	private ImageButton saoYiSao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dispscan);

		findViews();
		initDispScanList();
	}

	private void findViews() {

		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("派件扫描");

		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(viewClick);

		title_upload = (ImageButton) findViewById(R.id.title_upload);
		title_upload.setOnClickListener(viewClick);

		billCode = (EditText) findViewById(R.id.dispScan_Billcode);
		// The base class gets the same input box through scanBillCode.
		scanBillCode = billCode;
		dispScanList = (DetailsListView) findViewById(R.id.dispscan_list);
		// Integer division happens before the multiply: a screenWidth of 1080 gives 1080 / 5 =
		// 216, then 216 * 3 = 648 for each of the two columns.
		int[] widths = new int[] { screenWidth / 5 * 3, screenWidth / 5 * 3 };
		dispScanList.setWidths(widths);
		dispScanList.setTitle(titles, columns);

		saoYiSao = (ImageButton) findViewById(R.id.dispscan_saoyisao);
		saoYiSao.setOnClickListener(viewClick);

		save = (Button) findViewById(R.id.dispscan_save);
		save.setOnClickListener(viewClick);
	}

	/**
	 * 保存扫描记录
	 */
	private void save() {
		String billCodeTxt = billCode.getText().toString();
		// The second argument is true only when no list row is selected. If scanCheck refuses,
		// nothing is saved.
		if (!scanCheck(billCodeTxt, !dispScanList.isHasSelected())) {
			return;
		}

		if (StringUtils.isStrEmpty(billCodeTxt)) {
			ToastUtils.show(this, "单号为空,不能保存");
			return;
		}

		// opType must be set before the task runs, because the callback reads it to decide how to
		// handle the result.
		opType = 1;
		new DispScanAsyncTask(this, opType).execute(new String[] { billCodeTxt });
	}

	/**
	 * 加载扫描列表
	 */
	private void initDispScanList() {
		// A load takes no argument, so it passes a single empty string. Its result arrives in case
		// 4 of onPostExecuteCallBack.
		opType = 4;
		new DispScanAsyncTask(this, opType).execute(new String[] { "" });
	}

	@SuppressWarnings("unused")
	private void fillDispScanListView(List<DispScanEntity> list) {
		// The rows come from dispScanListData rather than the list argument. When that list is
		// empty, the view shows its no-data state.
		if (dispScanListData == null || dispScanListData.size() <= 0) {
			dispScanList.noData();
			return;
		}
		List<Map<String, CharSequence>> listDatas = new ArrayList<Map<String, CharSequence>>();
		for (DispScanEntity entity : dispScanListData) {
			Map<String, CharSequence> datas = new HashMap<String, CharSequence>();
			datas.put(columns[0], entity.getBillCode());
			datas.put(columns[1], entity.getScanDate());

			listDatas.add(datas);
		}
		dispScanList.setModel(listDatas, -1, true, true);

	}

	View.OnClickListener viewClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_back:
				finish();
				break;
			case R.id.title_upload:
				// Uploads also pass one empty string. A new-version reply is handled in case 2.
				opType = 2;
				Log.d("SuTong", "upLoad execute");
				new DispScanAsyncTask(DispScanActivity.this, opType)
						.execute(new String[] { "" });
				break;
			case R.id.dispscan_saoyisao:
				startScan();
				break;
			case R.id.dispscan_save:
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
		// The branch is picked by the opType set most recently, not by anything carried in msg.
		switch (opType) {
		case 1:
			clearAllData(false);
			initDispScanList();
			nwMsg = msg.getMsg();
			if (!StringUtils.isStrEmpty(nwMsg))
				ToastUtils.show(this, nwMsg);
			break;
		case 2:// 上传成功后

			// A null message on upload means there was no usable reply. The list and input are
			// left as they were.
			if (msg == null) {
				ToastUtils.show(this, "网络异常");
				return;
			}

			// 8: 有新版本, 强制更新
			if (msg.getStauts() == Message.VERSION_NEW) {

				// For a forced update, msg data is a CheckVersion and its URL is given to
				// UpdateManager. The list is not reloaded.
				UpdateManager mManager = new UpdateManager(DispScanActivity.this);
				mManager.setApkUrl(((CheckVersion) msg.getData()).getUrl());
				mManager.forceUpdate();

			} else {

				clearAllData(true);
				initDispScanList();

				nwMsg = msg.getMsg();
				if (!StringUtils.isStrEmpty(nwMsg))
					ToastUtils.show(this, nwMsg);
			}
			break;
		case 3:// 删除
			clearAllData(true);
			initDispScanList();
			break;
		case 4:// 获取数据
			// The list is cleared first, so a failed or empty load shows the no-data state instead
			// of stale rows.
			dispScanListData.clear();
			List<DispScanEntity> tempList = null;
			try {
				tempList = (List<DispScanEntity>) msg.getData();
			} catch (Exception e) {
			}
			// Rows are copied in only when the task returned a non-empty list.
			if (tempList != null && tempList.size() > 0)
				dispScanListData.addAll(tempList);

			fillDispScanListView(dispScanListData);
			break;
		}
	}

	private void clearAllData(boolean cleanAll) {
		billCode.setText("");

		// A tempId of -1 marks that no row is waiting to be deleted.
		tempId = -1;
		tempEntity = null;

	}

	@Override
	protected boolean isBillcodeExists(String billCode) {
		DispScanDao dispDao = new DispScanDao(DispScanActivity.this);
		// The query is parameterized, and any matching row in tab_dispscan counts as a duplicate.
		List<DispScanEntity> list = dispDao
				.rawQuery("select * from tab_dispscan where bill_code=?",
						new String[] { billCode });
		if (list != null && list.size() > 0) {
			return true;
		}
		return false;
	}

	@Override
	protected void scanComplete() {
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
				resultCodeStr = intent.getStringExtra("Code");
				billCode.setText(resultCodeStr);
				scanComplete();
			}
		}
	}

	@Override
	public void onFirstColumnSelectedChange(int position, boolean isSelected) {
		DispScanEntity entity = dispScanListData.get(position);
		if (entity == null) {
			return;
		}

		// While a row is selected, the input is locked to that row's waybill number. Deselecting
		// unlocks the input and clears it.
		if (isSelected) {
			billCode.setText(entity.getBillCode());
			billCode.setEnabled(false);

			tempEntity = entity;
		} else {
			billCode.setEnabled(true);
			clearAllData(true);
		}
	}

	int tempId;
	@Override
	public void onDetailsItemLongClick(int position) {
		DispScanEntity entity = dispScanListData.get(position);
		if (entity == null) {
			return;
		}

		// The dialog's button handler reads this id when the dialog is answered.
		tempId = entity.getId();

		// The dialog is built once and reused. Its title and message are rewritten on every long
		// press.
		if (itemAlert == null) {
			itemAlert = new AlertDialog.Builder(this)
					.setPositiveButton("删除", dialogClick)
					.setNegativeButton("取消", dialogClick).create();
		}
		itemAlert.setTitle(entity.getBillCode());
		itemAlert.setMessage("运单号 : " + entity.getBillCode() + "\n扫描时间 : "
				+ entity.getScanDate());
		if (!isFinishing() && itemAlert != null && !itemAlert.isShowing())
			itemAlert.show();
	}

	DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				opType = 3;
				// The id is turned into a string here, before tempId is reset below, so the delete
				// task (opType 3) gets the right row.
				new DispScanAsyncTask(DispScanActivity.this, opType)
						.execute(new String[] { String.valueOf(tempId) });
			}
			// The pending id is cleared on either button, so cancelling leaves nothing to delete.
			tempId = -1;
		}
	};
}
