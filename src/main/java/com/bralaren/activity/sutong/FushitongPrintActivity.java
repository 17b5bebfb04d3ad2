/*
 * Prints a range of sub-bill labels for one bill on a paired Bluetooth printer. onCreate lists the
 * bonded devices, or asks for Bluetooth to be switched on and lists them in onActivityResult. It
 * then reads the NewBillRecordEntity extra and limits both pickers to pages 2 through pieceNumber.
 * Tapping a device stores its address, and the print button opens a password dialog whose OK calls
 * print(). print connects, checks the range, builds subList from the bill codes and starts
 * doPrint. doPrint prints page endindex, counts it down and re-posts itself through mPrintHandler
 * until the start page is done, so pages go out from last to first.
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
import android.widget.NumberPicker;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.printer.demo.BaseActivity;
import com.printer.demo.utils.FstPrintUtil;
import com.bralaren.entity.NewBillRecordEntity;
import com.bralaren.entity.SubBillEntity;
import com.bralaren.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import zpSDK.zpSDK.zpBluetoothPrinter;

public class FushitongPrintActivity extends BaseActivity {
	NumberPicker etStartPage, etEndPage;
	private ImageView iv_hearderview_left_image;
	public String SelectedBDAddress;
	public BluetoothAdapter myBluetoothAdapter;
	/**
	 * Picker values captured by print(); endindex is counted down by doPrint as each page is
	 * printed.
	 */
	int startIndex, endindex;
	String billCode, billCodeSub;

	NewBillRecordEntity newBillRecordEntity;

	zpBluetoothPrinter zpSDK;

	int number;
	/**
	 * Rebuilt from scratch by every print, with the main bill code at index 0.
	 */
	List<SubBillEntity> subList = new ArrayList<SubBillEntity>();
	AlertDialog dialog;

	/**
	 * Each "print" message runs one more doPrint on the main thread, so each page is printed in
	 * its own message turn instead of in a nested call chain.
	 */
	private Handler mPrintHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.obj.equals("print")) {
				doPrint();// 打印子单
			}
		};
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fushitong);
		etStartPage = (NumberPicker) findViewById(R.id.etStartPage);
		etEndPage = (NumberPicker) findViewById(R.id.etEndPage);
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
		if (!ListBluetoothDevice())// 检测并打开蓝牙
			finish();
		if (getIntent() != null) {
			newBillRecordEntity = (NewBillRecordEntity) getIntent()
					.getSerializableExtra("newBillRecordEntity");
			initPicker();
		}
	}

	private void initPicker() {
		// Without the entity extra the pickers keep their layout defaults and number stays 0.
		if( newBillRecordEntity==null) 
			return;
		number = newBillRecordEntity.getPieceNumber();
		// Page 1 is left out of the range: for pieceNumber 5, both pickers span 2..5, with start
		// set to 2 and end set to 5. With a single piece the pickers are left as they are and only
		// a toast is shown.
		if (number != 1) {
			billCode = newBillRecordEntity.getBillCode();
			billCodeSub = newBillRecordEntity.getBillCodeSub();
			etStartPage.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS); // 阻止子控件获取焦点，禁止手动输入
			etStartPage.setMinValue(2);
			etStartPage.setMaxValue(number);
			etStartPage.setValue(2);
			etEndPage.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			etEndPage.setMinValue(2);
			etEndPage.setMaxValue(number);
			etEndPage.setValue(number);
		} else {
			Toast.makeText(this, "件数只有一件不用打印!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns false, which makes onCreate finish, when there is no adapter or no bonded device.
	 * After asking to enable Bluetooth it returns true so the screen stays open for the result of
	 * request code 2.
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
					// The list view's tag holds the last highlighted row, so the previous
					// highlight is cleared before the new row is marked and only one row shows as
					// selected.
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
		final View view = View.inflate(FushitongPrintActivity.this,
				R.layout.dialog_print, null);
		dialog = new AlertDialog.Builder(FushitongPrintActivity.this).create();
		dialog.setView(view);
		dialog.show();
		final EditText etPass = (EditText) view.findViewById(R.id.et_pass);
		Button btnOk = (Button) view.findViewById(R.id.btn_ok);
		Button btnCancel = (Button) view.findViewById(R.id.btn_cancle);

		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The trimmed text must be non-empty and equal a fixed string; only then does
				// printing start and the dialog close, and any other input leaves the dialog open.
				if (TextUtils.isEmpty(etPass.getText().toString().trim())) {
					ToastUtils.show(FushitongPrintActivity.this, "请输入密码!");
				} else if (!etPass.getText().toString().trim()
						.equals("sut56itzx")) {
					ToastUtils.show(FushitongPrintActivity.this, "您输入的密码不正确!");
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
	 * Requires a selected address and a successful connect. A start page after the end page is
	 * refused and the connection is closed. More than one piece goes through getSubBill; otherwise
	 * a single entry holding billCode is queued.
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
		startIndex = etStartPage.getValue();
		endindex = etEndPage.getValue();
		if (startIndex > endindex) {
			ToastUtils.show(this, "起始页不能大于终止页");
			zpSDK.disconnect();
			return;
		}
		if (number > 1) {
			getSubBill();
		} else {
			subList.clear();
			subList.add(new SubBillEntity(billCode, false));
			doSubBillPrint();

		}
	}
	
	/**
	 * 获取子单号
	 */
	private void getSubBill() {
		// Example: "A;B1;B2" splits into three parts; the first part is skipped and billCode takes
		// index 0, giving [billCode, B1, B2].
		String[] codeSubs = billCodeSub.split(";");
		subList.clear();

		subList.add(new SubBillEntity(billCode, true));
		for (int i = 0; i < codeSubs.length; i++) {
			if (i != 0)
				subList.add(new SubBillEntity(codeSubs[i], true));
		}
		// Printing goes ahead only when the piece count equals the number of codes built; with the
		// example above, a count of 4 gives a toast and a disconnect.
		if (subList == null || number < 1 || number != subList.size()) {
			ToastUtils.show(this, "打印参数异常" + "number=" + number + "subList.size()="
					+ subList.size());
			zpSDK.disconnect();
		} else {
			doSubBillPrint();
		}
	}
	
	/**
	 * 打印子单
	 */
	private void doSubBillPrint() {
		// Counts from 1 to 2000 pass unchanged; any other count is reset to 1 with a toast. Page
		// selection itself uses endindex, not number.
		if (number == 1 || (number >= 1 && number <= 2000)) {

		} else {
			number = 1;
			ToastUtils.show(this, "件数异常");
		}
		Log.i("123",number + "");
		doPrint();
	}
	
	/**
	 * 打印子单
	 */
	private void doPrint() {

		// 打印子单
		if (endindex <= 1) {
			// An end page of 1 or less stops here and disconnects before anything is sent.
			ToastUtils.show(this, "件数为1不需要打印", Toast.LENGTH_SHORT);
			zpSDK.disconnect();
			return;
		}
		// Hands the entity, the current page index and subList to FstPrintUtil together with the
		// connected printer.
		new FstPrintUtil(newBillRecordEntity, FushitongPrintActivity.this,
				endindex, subList).doPrint(zpSDK);
		Message msg = Message.obtain();
		// Decrement, then compare. With start 2 and end 4, this prints 4 and then 3, each time
		// re-posting; after printing 2, endindex becomes 1, which is not above 1, so the printer
		// disconnects.
		msg.arg1 = --endindex;
		msg.obj = "print";
		if (endindex > startIndex - 1) {
			mPrintHandler.sendMessageDelayed(msg, 0);
		} else {
			if (zpSDK != null)
				zpSDK.disconnect();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Closes the screen if the user declined to enable Bluetooth or no paired device was found
		// afterwards.
		if (requestCode == 2 && (resultCode != RESULT_OK || !ListBluetoothDevice()))
			finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// A printer object exists only after print() has been called.
		if (zpSDK != null)
			zpSDK.disconnect();
	}
}
