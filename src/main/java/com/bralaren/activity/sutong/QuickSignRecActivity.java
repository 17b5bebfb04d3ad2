/*
 * Quick sign-off screen: a bill code is scanned or typed, saved as a sign record with a fixed
 * signer text and an empty picture path, listed, and later uploaded. Each background step sets the
 * shared opType code before starting its task, and onPostExecuteCallBack switches on that code: 1
 * inserts, 2 uploads, 3 deletes, 4 loads the list, 6 updates a selected row. Ticking a row locks
 * the bill code field and turns save into an update of that entity, and a long press offers
 * deletion. After a change the list is reloaded through initSignRecList.
 */
package com.bralaren.activity.sutong;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bralaren.asynctask.SignRecAsyncTask;
import com.bralaren.asynctask.UpdateDBAsyncTask;
import com.bralaren.dao.SignRecDao;
import com.bralaren.entity.CheckVersion;
import com.bralaren.entity.Message;
import com.bralaren.entity.ScanEntity;
import com.bralaren.entity.SignRecEntity;
import com.bralaren.update.UpdateManager;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;
import com.bralaren.widget.DetailsListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快速签收
 */
public class QuickSignRecActivity extends ScanBaseActivity {
	
	/**
	 * Row order here matches the table rows, so the selection and long-click callbacks index this
	 * list by row position.
	 */
	public List<SignRecEntity> signrecListData = new ArrayList<SignRecEntity>();
	EditText signrecBillcode;
	ImageButton signrecScan;
	DetailsListView signrecList;
	/**
	 * The entity ticked in the first column; while it is set, save updates it instead of
	 * inserting, and clearAllData resets it.
	 */
	SignRecEntity tempEntity = null;
	Button save, upload;
	
	//标题栏的view
	ImageButton title_back;
	TextView title_name;
	/**
	 * Record id picked for deletion by a long press; it is -1 when nothing is pending.
	 */
	int tempId;
	
	/**
	 * Built once on the first long press, then reused with a new title and message each time.
	 */
	AlertDialog itemAlert;
	
	//签收状态
	private static final String signrecStr = "本人签收";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quick_signrec);
		findViews();
		initSignRecList();
	}
	
	/**
	 * titles and columns are parallel arrays, and the column keys double as map keys in
	 * fillSignRecListView.
	 */
	private String[] titles = {"运单编号", "签收人", "图片"},
			columns = {"bill_code", "sign_man", "img"};

	protected void findViews() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("快速签收");
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(click);
		
		signrecScan = (ImageButton) this.findViewById(R.id.quick_signrecScan);
		signrecBillcode = (EditText)this.findViewById(R.id.quick_signrecBillcode);
		// The edit text is handed to the base class through its scanBillCode field.
		scanBillCode = signrecBillcode;
		upload = (Button) findViewById(R.id.upload);
		save = (Button)findViewById(R.id.save);
		signrecList = (DetailsListView)this.findViewById(R.id.quick_signrecList);
		
		// The widths split the screen 2:2:1 with integer division, e.g. screenWidth 720 gives 288,
		// 288 and 144.
		int[] widths = {(screenWidth / 5) * 2, (screenWidth / 5) * 2, screenWidth / 5};
		signrecList.setWidths(widths);
		signrecList.setTitle(titles, columns);
		
		signrecScan.setOnClickListener(click);
		save.setOnClickListener(click);
		upload.setOnClickListener(click);
	}
	
	View.OnClickListener click = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.quick_signrecScan:
					// Scanning is refused while a row is ticked, because the field then holds that
					// row's code and is disabled.
					if(signrecList.isHasSelected()) {//如果已经选择了item，则不可以扫描
						ToastUtils.show(QuickSignRecActivity.this, "当前正在处理运单，不可以扫描");
						return;
					}
					scan();
					break;
				case R.id.save:
					save();
					break;
				case R.id.upload:
					upload();
					break;

				case R.id.title_back:
					finish();
					break;
			}
		}
	};
	
	DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == AlertDialog.BUTTON_POSITIVE) {
				// opType is set before the task starts so the callback takes the delete branch;
				// the task receives tempId as a string.
				opType = 3;
				SignRecAsyncTask task = new SignRecAsyncTask(QuickSignRecActivity.this, opType);
				task.execute(String.valueOf(tempId));
			}
			// tempId is reset on either button, so a cancelled delete leaves no pending id.
			tempId = -1;
		}
	};
	
	@Override
	protected String getBillCode() {
		// The null check covers calls made before findViews has assigned the field.
		return signrecBillcode == null ? null : signrecBillcode.getText().toString();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecuteCallBack(Message<?> msg) {
		// Dispatch depends on the shared opType field, not on the message. A SignRecAsyncTask sets
		// it back to its own type before this call, so overlapping tasks each reach their branch.
		switch(opType) {
		case 1:
			clearAllData();
			initSignRecList();
			String msgStr1 = msg.getMsg();
			if(!StringUtils.isStrEmpty(msgStr1)) {
				ToastUtils.show(this, msgStr1);
			}
			break;
		case 2:
			if(msg == null) {
				ToastUtils.show(this, "网络异常");
				return;
			}
			// A VERSION_NEW status from upload means the data is a CheckVersion, and an update is
			// forced from its URL instead of refreshing the list.
			if(msg.getStauts() == Message.VERSION_NEW) {
				//版本更新URL
				UpdateManager updateManager = new UpdateManager(this);
				CheckVersion checkVersion = (CheckVersion) msg.getData();
				updateManager.setApkUrl(checkVersion.getUrl());
				updateManager.forceUpdate();
			} else {
				clearAllData();
				initSignRecList();
				String msgStr = msg.getMsg();
				if(!StringUtils.isStrEmpty(msgStr)) {
					ToastUtils.show(this, msgStr);
				}
			}
			break;
		case 3:
			clearAllData();
			initSignRecList();
			signrecList.clearSelected();
			break;
		case 4:
			signrecListData.clear();
			// Any failure reading the data is swallowed; the list then stays empty and the table
			// shows its no-data state.
			try {
				List<SignRecEntity> datas = (List<SignRecEntity>) msg.getData();
				if(datas != null && datas.size() > 0) {
					signrecListData.addAll(datas);
				}
			} catch(Exception e) {}
			fillSignRecListView(signrecListData);
			break;
		case 6:
			clearAllData();
			initSignRecList();
			signrecList.clearSelected();
			break;
		}
	}
	private  void clearAllData() {
		// Unlocks and empties the field, and forgets the ticked entity and pending delete id; it
		// does not reload the list itself.
		signrecBillcode.setEnabled(true);
		signrecBillcode.requestFocus();
		signrecBillcode.setText("");
		tempEntity = null;
		tempId = -1;
	}
	
	protected void save() {
		String billCode = signrecBillcode.getText().toString();
		// Save stops here when the base-class scanCheck rejects the code.
		if(!scanCheck(billCode, false)) {
			return;
		}
		// With a ticked row the field holds that row's code, and the entity is updated in place
		// with the fixed signer text and an empty picture path.
		if(signrecList.isHasSelected()) {
			opType = 6;
			tempEntity.setBillCode(billCode);
			tempEntity.setSignMan(signrecStr);
			tempEntity.setSignRecPicpath("");
			UpdateDBAsyncTask task = new UpdateDBAsyncTask(this);
			task.execute(new ScanEntity[]{tempEntity});
		} else {
			// The duplicate check applies only to new records, e.g. saving the same code twice
			// shows the toast the second time.
			if(isBillcodeExists(billCode)) {
				ToastUtils.show(this, "此单号已存在，不能重复保存");
				return;
			}
			opType = 1;
			SignRecAsyncTask task = new SignRecAsyncTask(this, opType);
			// The task arguments are the bill code, the fixed signer text and an empty picture
			// path.
			task.execute(billCode, signrecStr, "");
		}
	}
	
	protected void upload() {
		opType = 2;
		SignRecAsyncTask task = new SignRecAsyncTask(this, opType);
		task.execute("");
	}
	
	private void initSignRecList() {
		opType = 4;
		SignRecAsyncTask task = new SignRecAsyncTask(this, opType);
		task.execute("");
	}
	
	private void fillSignRecListView(List<SignRecEntity> datas) {
		if(signrecListData != null && signrecListData.size() > 0) {
			List<Map<String, CharSequence>> models = new ArrayList<Map<String, CharSequence>>();
			for(SignRecEntity entity : datas) {
				Map<String, CharSequence> item = new HashMap<String, CharSequence>();
				item.put(columns[0], entity.getBillCode());
				item.put(columns[1], entity.getSignMan());
				// The picture column shows one marker when the path is non-empty and the other
				// when it is missing or empty.
				String img = "无";
				String path = entity.getSignRecPicpath();
				if(!StringUtils.isStrEmpty(path)) {
					img = "有";
				}
				item.put(columns[2], img);
				models.add(item);
			}
			signrecList.setModel(models, -1, false, true);
		} else {
			signrecList.noData();
		}
	}

	@Override
	protected boolean isBillcodeExists(String billCode) {
		SignRecDao dao = new SignRecDao(this);
		// Any row with this bill code counts as existing; the code is bound as a query parameter.
		String sql = "select * from tab_signrec where bill_code=?";
		List<SignRecEntity> datas = dao.rawQuery(sql, new String[]{billCode});
		if(datas != null && datas.size() > 0) {
			return true;
		}
		return false;
	}

	@Override
	protected void scanComplete() {
		// A finished scan saves at once, so scanning needs no separate press of save.
		save();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the SCAN request with RESULT_OK and non-null data is handled; the barcode comes
		// from the "Code" extra.
		if (requestCode == SCAN) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					String barcode = data.getStringExtra("Code");
					signrecBillcode.setText(barcode);
					scanComplete();
				}
			}
		}
	}

	@Override
	public void onFirstColumnSelectedChange(int itemPosition, boolean isChecked) {
		// Position indexes signrecListData directly, so the table and the list must hold the same
		// order.
		SignRecEntity entity = signrecListData.get(itemPosition);
		if(entity == null) {
			return;
		}
		// Ticking copies the code into the field and locks it; unticking goes through
		// clearAllData.
		if(isChecked) {
			signrecBillcode.setText(entity.getBillCode());
			signrecBillcode.setEnabled(false);
			tempEntity = entity;
		} else {
			signrecBillcode.setEnabled(true);
			clearAllData();
		}
	}
	@Override
	public void onDetailsItemLongClick(int itemPosition) {
		SignRecEntity entity = signrecListData.get(itemPosition);
		if(entity == null) {
			return;
		}
		// The id is captured before the dialog opens, because dialogClick reads it when a button
		// is pressed.
		tempId = entity.getId();
		if(itemAlert == null) {
			itemAlert = new AlertDialog.Builder(this)
			.setPositiveButton("删除", dialogClick)
			.setNegativeButton("取消", dialogClick).create();
		}
		itemAlert.setTitle(entity.getBillCode());
		itemAlert.setMessage("签收人 : " + entity.getSignMan() + "\n签收时间 : " + entity.getSignDate());
		if(!this.isFinishing() && itemAlert != null && !itemAlert.isShowing())
			itemAlert.show();
	}
}
