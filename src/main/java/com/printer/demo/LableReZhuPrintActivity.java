/*
 * Lists the phone's bonded Bluetooth devices, connects to a picked or remembered printer, and
 * after a password check prints two labels for the waybill passed in the intent.
 * connect2BlueToothdevice opens the connection on a background thread, and the printer library
 * reports the outcome to mHandler, which updates the static isConnected flag, GlobalContants and
 * the saved device. doPrint reads that shared state, prints one of two sender stubs chosen by
 * "type", then the receiver stub. onDestroy closes the shared connection.
 */
package com.printer.demo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.printer.demo.global.GlobalContants;
import com.printer.demo.utils.PrintLabelZhuReceive2;
import com.printer.demo.utils.PrintLabelZhuSend;
import com.printer.demo.utils.PrintLabelZhuSend2;
import com.bralaren.printer.PrinterInstance;
import com.bralaren.activity.sutong.R;
import com.bralaren.entity.BillData;
import com.bralaren.util.BluetoothCache;
import com.bralaren.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运单(主单)标签打印：思普瑞特打印机。"type" 为 1(派件打印)时打派件网点存根联，否则打发件网点存根联，再打收件客户存根联
 */
public class LableReZhuPrintActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static, so the printer and its flag are shared by every instance of this activity rather
	 * than held per screen.
	 */
	public static PrinterInstance myPrinter;
	/**
	 * Written from two sides: the connect thread stores openConnection's result, and mHandler sets
	 * it per status message; doPrint refuses to print unless it is true.
	 */
	public static boolean isConnected;
	private ProgressDialog netDialog;
	public String SelectedBDAddress;
	private String selectBluetoothName;
	private LinearLayout header;
	BillData newBillRecordEntity;
	int type;
	AlertDialog dialog;

	// 蓝牙连接状态回调
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Every status message, whatever its code, ends the progress dialog that
			// connect2BlueToothdevice showed.
			netDialog.dismiss();
			switch (msg.what) {
			// Only 101 saves the name and address through BluetoothCache, which onCreate reads on
			// the next start to reconnect without a pick.
			case 101:
				isConnected = true;
				GlobalContants.ISCONNECTED = isConnected;
				GlobalContants.DEVICENAME = SelectedBDAddress;
				BluetoothCache.update(LableReZhuPrintActivity.this, selectBluetoothName, SelectedBDAddress);
				break;
			// Unlike 103, this leaves GlobalContants.ISCONNECTED as it was.
			case 102:
				isConnected = false;
				Toast.makeText(LableReZhuPrintActivity.this, R.string.conn_failed, Toast.LENGTH_SHORT).show();
				break;
			case 103:
				isConnected = false;
				GlobalContants.ISCONNECTED = isConnected;
				Toast.makeText(LableReZhuPrintActivity.this, R.string.conn_closed, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			headerConnecedState.setText(isConnected ? "连接成功" : "连接失败");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_g_lable_print);
		newBillRecordEntity = (BillData) getIntent().getSerializableExtra("billData");
		// A missing extra gives 0, which doPrint treats like any value other than 1.
		type = getIntent().getIntExtra("type", 0);
		header = (LinearLayout) findViewById(R.id.ll_headerview_LablePrintactivity);
		findViewById(R.id.btn_100mm).setOnClickListener(this);
		findViewById(R.id.btn_print).setOnClickListener(this);
		netDialog = new ProgressDialog(this);
		initHeader();
		// The list is built before any reconnect, so the user can still pick another printer; a
		// pick only stores the address until btn_100mm is pressed.
		ListBluetoothDevice();
		// 有记住的打印机时直接连接
		HashMap<String, String> hashMap = BluetoothCache.getBluetooth(this);
		// Reconnects only when a non-empty address was saved; the saved name may be absent.
		if (hashMap != null && !TextUtils.isEmpty(hashMap.get("address"))) {
			SelectedBDAddress = hashMap.get("address");
			selectBluetoothName = hashMap.get("name");
			connect2BlueToothdevice();
		}
	}

	@SuppressLint("MissingPermission")
	private void ListBluetoothDevice() {
		// Final so the click listener reads the same list the adapter shows, and a row position
		// indexes it directly.
		final List<Map<String, String>> devices = new ArrayList<Map<String, String>>();
		ListView lvDevices = (ListView) findViewById(R.id.listView1);
		SimpleAdapter adapter = new SimpleAdapter(this, devices, android.R.layout.simple_list_item_2, new String[]{"DeviceName", "BDAddress"}, new int[]{android.R.id.text1, android.R.id.text2});
		lvDevices.setAdapter(adapter);
		BluetoothAdapter myBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// With no adapter the list stays empty and no click listener is attached.
		if (myBluetoothAdapter == null) {
			Toast.makeText(this, "没有找到蓝牙适配器", Toast.LENGTH_LONG).show();
			return;
		}
		for (BluetoothDevice device : myBluetoothAdapter.getBondedDevices()) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("DeviceName", device.getName());
			map.put("BDAddress", device.getAddress());
			devices.add(map);
		}
		adapter.notifyDataSetChanged();
		lvDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SelectedBDAddress = devices.get(position).get("BDAddress");
				selectBluetoothName = devices.get(position).get("DeviceName");
				ListView lv = (ListView) parent;
				// The tag holds the last highlighted row, so its background is cleared first and
				// only one row stays marked.
				if (lv.getTag() != null) {
					((View) lv.getTag()).setBackgroundDrawable(null);
				}
				lv.setTag(view);
				view.setBackgroundColor(0xFFBBDEFB);
			}
		});
	}

	private void connect2BlueToothdevice() {
		if (TextUtils.isEmpty(SelectedBDAddress)) {
			Toast.makeText(this, "请先选择蓝牙地址", Toast.LENGTH_LONG).show();
			return;
		}
		netDialog.show();
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(SelectedBDAddress);
		// mHandler is handed over so the printer can post the 101/102/103 status messages that
		// update this screen.
		myPrinter = PrinterInstance.getPrinterInstance(device, mHandler);
		new Thread() {
			@Override
			public void run() {
				// openConnection blocks, so it runs off the main thread; the dialog stays up until
				// mHandler receives a message.
				isConnected = myPrinter.openConnection();
			}
		}.start();
	}

	private void initHeader() {
		setHeaderLeftText(header, getString(R.string.back), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setHeaderLeftImage(header, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		headerConnecedState.setText(getTitleState());
		setHeaderCenterText(header, getString(R.string.headview_LablePrint));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_100mm:
			connect2BlueToothdevice();
			break;
		case R.id.btn_print:
			showAlertDialog();
			break;
		}
	}

	//弹出密码对话框
	private void showAlertDialog() {
		View view = View.inflate(this, R.layout.dialog_print, null);
		dialog = new AlertDialog.Builder(this).create();
		dialog.setView(view);
		dialog.show();
		final EditText etPass = (EditText) view.findViewById(R.id.et_pass);
		view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(etPass.getText().toString().trim())) {
					ToastUtils.show(LableReZhuPrintActivity.this, "请输入密码!");
					return;
				}
				// The trimmed input must equal a fixed string exactly, case included; any other
				// input leaves the dialog open.
				if (!etPass.getText().toString().trim().equals("PRINT_PASSWORD_PLACEHOLDER")) {
					ToastUtils.show(LableReZhuPrintActivity.this, "您输入的密码不正确!");
					return;
				}
				// Runs before dismiss, so when not connected the toast shows and the dialog still
				// closes.
				doPrint();
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	private void doPrint() {
		if (myPrinter == null || !isConnected) {
			Toast.makeText(this, R.string.no_connected, Toast.LENGTH_SHORT).show();
			return;
		}
		// For example, type 1 prints PrintLabelZhuSend2 and then PrintLabelZhuReceive2; type 0
		// prints PrintLabelZhuSend and then the same receiver label.
		if (type == 1) {
			new PrintLabelZhuSend2(newBillRecordEntity, this).doPrint(myPrinter);
		} else {
			new PrintLabelZhuSend(newBillRecordEntity, this).doPrint(myPrinter);
		}
		new PrintLabelZhuReceive2(newBillRecordEntity, this).doPrint(myPrinter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (myPrinter != null) {
			myPrinter.closeConnection();
		}
	}
}
