/*
 * Queries the scan history of one waybill. The code is typed or scanned into billCodeText, and
 * search() checks it with the base class's scanCheck before starting a SearchBillInfoAsyncTask.
 * onPostExecuteCallBack then turns the returned records into ScanData rows shown through
 * scanAdapter. A scan result arriving in onActivityResult fills the field and runs the same query
 * through scanComplete.
 */
package com.bralaren.activity.sutong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.asynctask.SearchBillInfoAsyncTask;
import com.bralaren.entity.Message;
import com.bralaren.entity.ScanData;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;
import com.bralaren.widget.ScanAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 查询运单界面
 */

public class BillActivity extends ScanBaseActivity {

	EditText billCodeText;
	private ImageButton scanBillBtn;
	private Button searchBtn;
	private ListView billListView;
	private List<ScanData> datas = new ArrayList<ScanData>();
	private ScanAdapter scanAdapter;

	TextView title_name;
	ImageButton title_back;

	LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bill);
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		scanAdapter = new ScanAdapter(this, datas);
		findViews();

	}

	private void findViews() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("查询运单");
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(viewClick);

		billCodeText = (EditText) findViewById(R.id.billCode);
		// Hands this same EditText to the base class as scanBillCode.
		this.scanBillCode = billCodeText;
		scanBillBtn = (ImageButton) findViewById(R.id.scanBillButton);
		searchBtn = (Button) findViewById(R.id.searchBillButton);
		billListView = (ListView) findViewById(R.id.billListView);
		billListView.setAdapter(scanAdapter);
		scanBillBtn.setOnClickListener(viewClick);
		searchBtn.setOnClickListener(viewClick);

	}

	@Override
	protected String getBillCode() {
		return null;
	}

	@Override
	protected void scanComplete() {
		search();
	}

	View.OnClickListener viewClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.searchBillButton:
				search();
				break;
			case R.id.scanBillButton:
				scan();
				break;
			case R.id.title_back:
				finish();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * No request is sent unless scanCheck accepts the code with false as its second argument.
	 */
	protected void search() {
		String code = billCodeText.getText().toString();
		if (this.scanCheck(code, false)) {
			SearchBillInfoAsyncTask search = new SearchBillInfoAsyncTask(this);
			search.execute(code);
		}
	}

	@Override
	public void onPostExecuteCallBack(
			Message<?> objectMessage) {
		if (objectMessage == null) {
			ToastUtils.show(this, "网络异常");
			return;
		}
		if (objectMessage.getStauts() != Message.SUCCESSFUL_BUSINESS_PROCESSING) {
			String msg = objectMessage.getMsg();
			if (!StringUtils.isStrEmpty(msg)) {
				ToastUtils.show(this, msg);
			}
			return;
		}
		// Expects the data to be a map whose 'scan' entry is a list of maps holding 'content' and
		// 'scanDate' strings; a wrong type or a missing list throws and is shown as a data-format
		// error.
		try {

			Map<String, Object> map = (Map<String, Object>) objectMessage
					.getData();
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> dataList = (List<Map<String, Object>>) map
					.get("scan");
			// Old rows are cleared only after the payload has been unpacked this far, so error
			// statuses, which return earlier, leave the previous list on screen.
			datas.clear();
			for (Map<String, Object> item : dataList) {
				datas.add(new ScanData((String) item.get("content"),
						(String) item.get("scanDate")));
			}
			scanAdapter.setDatas(datas);
			scanAdapter.notifyDataSetChanged();
			ToastUtils.show(this, "查询成功");
		} catch (Exception ex) {
			ToastUtils.show(this, "数据格式异常，请检查版本");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a SCAN request that returns RESULT_OK is handled. The 'Code' extra goes into the
		// field even if it then fails scanCheck, and a code that passes is queried at once.
		if (requestCode == SCAN
				&& resultCode == RESULT_OK) {
			if (data != null) {
				String result = data.getStringExtra("Code");
				billCodeText.setText(result);
				if (this.scanCheck(result, false)) {
					this.scanComplete();
				}
			}
		}
	}

	/**
	 * Always reports that the code does not exist.
	 */
	@Override
	protected boolean isBillcodeExists(String code) {
		return false;
	}

}
