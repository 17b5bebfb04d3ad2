/*
 * Short waybill entry. At start QueryDestActivityAsyncTask is run; dataBindDest takes a list of
 * valid destinations for the autocomplete field and a list of destinations that upload refuses.
 * upload validates the form and builds a parameter map including the login user's site and name.
 * It then shows a progress dialog and sends the map with BillCodeActivityAsyncTask. dataBindUpload
 * takes the JSON reply, hides the dialog and shows the outcome. Both methods are public, so
 * subclasses can call or adapt them.
 */
package com.bralaren.activity.sutong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.bralaren.asynctask.BillCodeActivityAsyncTask;
import com.bralaren.asynctask.QueryDestActivityAsyncTask;
import com.bralaren.entity.Message;
import com.bralaren.entity.User;
import com.bralaren.util.GsonTools;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开单（简）：录入运单主要信息并上传
 */
public class BillsRecordActivity extends ItemBaseActivity {

	private EditText billCodeEt;
	private AutoCompleteTextView destinationEt;
	private EditText acceptManEt;
	private EditText acceptPhoneEt;
	private EditText acceptAddressEt;
	private EditText pieceEt;
	private EditText weightEt;
	private TextView resultTv;

	/**
	 * Destinations a user may choose; upload requires the typed text to equal one of them exactly.
	 */
	private List<String> destSites = new ArrayList<String>();
	/**
	 * Destinations refused even though they appear in destSites.
	 */
	private List<String> provideList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bills_record);
		findViews();
		new QueryDestActivityAsyncTask(this).execute();
	}

	private void findViews() {
		findViewById(R.id.title_back).setOnClickListener(viewClick);
		findViewById(R.id.bills_saoyisao).setOnClickListener(viewClick);
		findViewById(R.id.bills_upload).setOnClickListener(viewClick);
		billCodeEt = (EditText) findViewById(R.id.bills_billcode);
		destinationEt = (AutoCompleteTextView) findViewById(R.id.bills_destination);
		acceptManEt = (EditText) findViewById(R.id.bills_accept_man);
		acceptPhoneEt = (EditText) findViewById(R.id.bills_accept_phone);
		acceptAddressEt = (EditText) findViewById(R.id.bills_accept_address);
		pieceEt = (EditText) findViewById(R.id.bills_piece);
		weightEt = (EditText) findViewById(R.id.bills_weight);
		resultTv = (TextView) findViewById(R.id.bills_result);
	}

	View.OnClickListener viewClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_back:
				finish();
				break;
			case R.id.bills_saoyisao:
				startScan();
				break;
			case R.id.bills_upload:
				upload();
				break;
			default:
				break;
			}
		}
	};

	public void dataBindDest(List<String> destSites, List<String> provideList) {
		// Both lists are kept as passed, and the dropdown adapter shows destSites.
		this.destSites = destSites;
		this.provideList = provideList;
		destinationEt.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, destSites));
	}

	private void upload() {
		String code = billCodeEt.getText().toString().trim();
		String destination = destinationEt.getText().toString().trim();
		if (StringUtils.isStrEmpty(code)) {
			ToastUtils.show(this, "运单号未填写，请输入");
			return;
		}
		if (!isBillcodeMatchs(code)) {
			ToastUtils.show(this, "运单号为格式错误，请重新输入");
			return;
		}
		// Partial or free-typed text fails this check even if it prefixes a valid site.
		if (!destSites.contains(destination)) {
			ToastUtils.show(this, "请选择目的网点");
			return;
		}
		// Checked after membership, so a refused site gets its own message. For example, a site
		// present in both lists is rejected here.
		if (provideList.contains(destination)) {
			ToastUtils.show(this, "该目的网点不允许录入");
			return;
		}
		String piece = pieceEt.getText().toString().trim();
		// An empty value skips parseInt; "0" is rejected.
		if (StringUtils.isStrEmpty(piece) || Integer.parseInt(piece) <= 0) {
			ToastUtils.show(this, "件数不能小于等于0");
			return;
		}
		User u = baseApp.getLoginUser();
		Map<String, String> map = new HashMap<String, String>();
		map.put("billCode", code);
		// Without a logged-in user, the site and employee are sent as empty strings.
		map.put("sendSite", u == null ? "" : u.getSiteName());
		map.put("registerMan", u == null ? "" : u.getEmpName());
		map.put("destination", destination);
		map.put("acceptMan", acceptManEt.getText().toString().trim());
		map.put("acceptManPhone", acceptPhoneEt.getText().toString().trim());
		map.put("acceptManAddress", acceptAddressEt.getText().toString().trim());
		map.put("pieceNumber", piece);
		// Weight is sent as typed and may be empty.
		map.put("settlementWeight", weightEt.getText().toString().trim());
		// Shown before the task starts; dataBindUpload hides it first on every path.
		showDialog("正在上传中.....");
		new BillCodeActivityAsyncTask(this).execute(map);
	}

	public void dataBindUpload(String json) {
		hideDialog();
		// An empty reply is treated as no network response.
		if (StringUtils.isStrEmpty(json)) {
			ToastUtils.show(this, "网络异常");
			return;
		}
		Message<?> msg;
		try {
			// Parsing into the raw Message class leaves data untyped; only the status and msg are
			// read.
			msg = GsonTools.getGson().fromJson(json, Message.class);
		} catch (Exception e) {
			msg = null;
		}
		if (msg == null) {
			ToastUtils.show(this, "数据格式异常，请检查版本");
			return;
		}
		if (msg.getStauts() == Message.SUCCESSFUL_BUSINESS_PROCESSING) {
			// The code is read into the result text before the field is cleared. The other fields
			// stay filled for the next waybill.
			resultTv.setText("上传成功：" + billCodeEt.getText().toString().trim());
			billCodeEt.setText("");
			ToastUtils.show(this, "上传成功");
		} else {
			// On failure the server message goes to the result view, and it is shown as a toast
			// only if it is non-empty.
			resultTv.setText(msg.getMsg());
			if (!StringUtils.isStrEmpty(msg.getMsg())) {
				ToastUtils.show(this, msg.getMsg());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful scans are handled; the code goes into the bill-code field.
		if (requestCode == SCAN && resultCode == Activity.RESULT_OK && data != null) {
			billCodeEt.setText(data.getStringExtra("Code"));
		}
	}

	@Override
	public void onPostExecuteCallBack(Message<?> result) {

	}
}
