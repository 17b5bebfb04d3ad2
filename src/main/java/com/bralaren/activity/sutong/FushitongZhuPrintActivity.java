/*
 * Prints one waybill from a BillData extra on a paired Bluetooth printer. ListBluetoothDevice
 * fills the device list from the bonded devices, or asks for Bluetooth to be switched on and
 * repeats in onActivityResult. Tapping a row stores that device's address. The print button's
 * password dialog calls print(), which connects and hands the BillData and the printer to
 * FstZhuPrintUtil once per confirmed tap. There is no page range or countdown, and disconnecting
 * happens only in onBackPressed.
 */
package com.bralaren.activity.sutong;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.printer.demo.BaseActivity;
import com.printer.demo.utils.FstZhuPrintUtil;
import com.bralaren.entity.BillData;
import com.bralaren.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import zpSDK.zpSDK.zpBluetoothPrinter;

public class FushitongZhuPrintActivity extends BaseActivity {
	private ImageView iv_hearderview_left_image;
	public String SelectedBDAddress;
	public BluetoothAdapter myBluetoothAdapter;
	String billCode, billCodeSub;

	/**
	 * Read from the "billData" extra; it stays null when the extra is absent.
	 */
	BillData newBillRecordEntity;
	
	zpBluetoothPrinter zpSDK;

	AlertDialog dialog;

	private Handler mPrintHandler = new Handler() {
		public void handleMessage(Message msg) {
			msg.obj.equals("print");
		};
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fushitongzhu);
		iv_hearderview_left_image = (ImageView) findViewById(R.id.iv_hearderview_left_image);
		iv_hearderview_left_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			};
		});
		findViewById(R.id.btn_print).setOnClickListener(
				new View.OnClickListener() {
			
					@Override
					public void onClick(View v) {
						showAlertDialog();
					}
		});
		// finish() does not end onCreate, so the intent extra is still read after a failed device
		// check.
		if (!ListBluetoothDevice())// 检测并打开蓝牙
			finish();
		if (getIntent() != null) {
			newBillRecordEntity = (BillData) getIntent()
			.getSerializableExtra("billData");
			initPicker();
		}
	}

	private void initPicker() {
		// Without the extra both bill code fields stay null.
		if( newBillRecordEntity==null) 
			return;
		billCode = newBillRecordEntity.getBILL_CODE();
		billCodeSub = newBillRecordEntity.getBILL_CODE();
	}

	/**
	 * Returns false, which makes onCreate finish, when there is no adapter or no bonded device.
	 * After requesting Bluetooth it returns true so the screen waits for the result of request
	 * code 2.
	 */
	@SuppressLint("MissingPermission")
	public boolean ListBluetoothDevice() {

		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		ListView listView = (ListView) this.findViewById(R.id.listView1);
		SimpleAdapter adapter = new SimpleAdapter(this,
				list,
				android.R.layout.simple_list_item_2,
				new String[] { "DeviceName", "BDAddress" },
				new int[] { android.R.id.text1, android.R.id.text2 });
		listView.setAdapter(adapter);

		myBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (myBluetoothAdapter == null) {
			Toast.makeText(this, "没有找到蓝牙适配器", Toast.LENGTH_LONG).show();
			return false;
		}
		if (!myBluetoothAdapter.isEnabled()) {
			Intent enableBtIntent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			// The paired list is read in onActivityResult, once the user has switched Bluetooth on.
			startActivityForResult(enableBtIntent, 2);
			return true;
		}

		Set<BluetoothDevice> pairedDevices = myBluetoothAdapter
				.getBondedDevices();

		if (pairedDevices.size() > 0) {
			for (BluetoothDevice device : pairedDevices) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("DeviceName", device.getName());
				map.put("BDAddress", device.getAddress());
				list.add(map);
			}

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> a, View v, int position,
						long id) {
					// The list view's tag remembers the last highlighted row so its highlight can
					// be cleared before the tapped row is marked.
					SelectedBDAddress = list.get(position).get("BDAddress");
					ListView lv = (ListView) a;
					if (lv.getTag() != null) {
						((View) lv.getTag()).setBackgroundDrawable(null);
					}
					lv.setTag(v);
					v.setBackgroundColor(0xFFBBDEFB);
				}
			});
		} else { // no devices have been paired

			return false;
		}

		return true;
	}

	private void showAlertDialog() {
		final View view = View.inflate(FushitongZhuPrintActivity.this,
				R.layout.dialog_print, null);
		dialog = new AlertDialog.Builder(FushitongZhuPrintActivity.this).create();
		dialog.setView(view);
		dialog.show();
		final EditText etPass = (EditText) view.findViewById(R.id.et_pass);
		Button btnOk = (Button) view.findViewById(R.id.btn_ok);
		Button btnCancel = (Button) view.findViewById(R.id.btn_cancle);

		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only trimmed, non-empty text equal to the fixed string starts printing and
				// closes the dialog; any other input keeps the dialog open.
				if (TextUtils.isEmpty(etPass.getText().toString().trim())) {
					ToastUtils.show(FushitongZhuPrintActivity.this, "请输入密码!");
				} else if (!etPass.getText().toString().trim()
						.equals("sut56itzx")) {
					ToastUtils.show(FushitongZhuPrintActivity.this, "您输入的密码不正确!");
				} else {
					print();
					dialog.dismiss();
				}
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Needs a selected address; each confirmed tap creates a new printer object and connects
	 * before printing.
	 */
	public void print() {
		if (TextUtils.isEmpty(SelectedBDAddress)) {
			Toast.makeText(this, "请先选择蓝牙地址", Toast.LENGTH_LONG).show();
			return;
		}
		zpSDK = new zpBluetoothPrinter(this);
		if (!zpSDK.connect(SelectedBDAddress)) {
			Toast.makeText(this, "连接失败------", Toast.LENGTH_LONG).show();
			return;
		}
		doSubBillPrint();
	}
	
	/**
	 * 打印运单
	 */
	private void doSubBillPrint() {
		doPrint();
	}
	
	/**
	 * 打印运单
	 */
	private void doPrint() {
		Log.i("TAG","----print");
		// Passes the bill and the connected printer to FstZhuPrintUtil; this screen prints no page
		// index or code list.
		new FstZhuPrintUtil(newBillRecordEntity, FushitongZhuPrintActivity.this).doPrint(zpSDK);
		Message msg = Message.obtain();
		msg.obj = "print";
		mPrintHandler.sendMessageDelayed(msg, 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Closes the screen if Bluetooth was not enabled or no paired device was found afterwards.
		if (requestCode == 2 && (resultCode != RESULT_OK || !ListBluetoothDevice()))
			finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The printer object exists only once print() has been reached.
		if (zpSDK != null)
			zpSDK.disconnect();
	}
}
