package com.bralaren.activity.sutong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.SearchBillInfo2AsyncTask;
import com.bralaren.entity.Message;
import com.bralaren.entity.ScanData;
import com.bralaren.util.GsonTools;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;
import com.bralaren.widget.ScanAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 快件查询
 */
public class Bill2Activity extends ScanBaseActivity {

	private EditText billCodeText;
	private List<ScanData> datas = new ArrayList<ScanData>();
	private ScanAdapter scanAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bill);
		scanAdapter = new ScanAdapter(this, datas);
		((TextView) findViewById(R.id.title_name)).setText("快件查询");
		findViewById(R.id.title_back).setOnClickListener(viewClick);
		findViewById(R.id.scanBillButton).setOnClickListener(viewClick);
		findViewById(R.id.searchBillButton).setOnClickListener(viewClick);
		billCodeText = (EditText) findViewById(R.id.billCode);
		this.scanBillCode = billCodeText;
		((ListView) findViewById(R.id.billListView)).setAdapter(scanAdapter);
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

	private void search() {
		String code = billCodeText.getText().toString().trim();
		if (this.scanCheck(code, false)) {
			new SearchBillInfo2AsyncTask(this).execute(code);
		}
	}

	@Override
	protected void scanComplete() {
		search();
	}

	@Override
	public void onPostExecuteCallBack(Message<?> result) {
		if (result == null) {
			ToastUtils.show(this, "网络异常");
			return;
		}
		if (result.getStauts() != 4) {
			if (!StringUtils.isStrEmpty(result.getMsg())) {
				ToastUtils.show(this, result.getMsg());
			}
			return;
		}
		Message<Map<String, List<ScanData>>> trace;
		try {
			trace = GsonTools.getGson().fromJson(result.getMsg(),
					new TypeToken<Message<Map<String, List<ScanData>>>>() {
					}.getType());
		} catch (Exception e) {
			trace = null;
		}
		if (trace == null || trace.getData() == null || trace.getData().get("scan") == null) {
			ToastUtils.show(this, "数据格式异常，请检查版本");
			return;
		}
		datas.clear();
		datas.addAll(trace.getData().get("scan"));
		scanAdapter.setDatas(datas);
		scanAdapter.notifyDataSetChanged();
		ToastUtils.show(this, "查询成功");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SCAN && resultCode == RESULT_OK && data != null) {
			billCodeText.setText(data.getStringExtra("Code"));
			search();
		}
	}

	@Override
	protected boolean isBillcodeExists(String code) {
		return false;
	}
}
