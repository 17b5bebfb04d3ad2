/*
 * Reprints shipping labels for one bill on a Bluetooth label printer. The bill record comes from
 * the launching intent. Its sub-bill codes are parsed into subList, and two number pickers are
 * bounded by the piece count. On start the activity either lists bonded devices or connects at
 * once to the cached address on a background thread. The printer reports status codes to mHandler;
 * the connected code caches the device, sends an init byte sequence and starts a reader thread
 * that polls until a reply contains "OK". Printing needs a start not above the end and the correct
 * password in a dialog, then builds one label per index in that range.
 */
package com.printer.demo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.printer.demo.global.GlobalContants;
import com.printer.demo.utils.PrintLabel20180613;
import com.printer.demo.utils.PrintLablel;
import com.bralaren.printer.PrinterInstance;
import com.bralaren.activity.sutong.R;
import com.bralaren.entity.NewBillRecordEntity;
import com.bralaren.entity.SubBillEntity;
import com.bralaren.util.BluetoothCache;
import com.bralaren.util.GsonTools;
import com.bralaren.util.ToastUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class LableRePrintActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static, so it is shared by every instance; it is set in connect2BlueToothdevice and is the
	 * target of the reflective createBond call.
	 */
	private static BluetoothDevice mDevice;
	public BluetoothAdapter myBluetoothAdapter;
	/**
	 * Static printer handle recreated on each connect, used by doPrint and the reader thread, and
	 * closed in onDestroy.
	 */
	public static PrinterInstance myPrinter;
	public static boolean isConnected;
	private ProgressDialog netDialog;
	public String SelectedBDAddress;
	private Button btnPrintLable;
	private String selectBluetoothAddress;
	private String selectBluetoothName;
	private LinearLayout header;
	Context context;
	public static final int PRINT_START = 0X1557; // 打印开始标志
	public static final int PRINT_DONE = 0X1558; // 打印结束标志
	private Button btnScan;
	private Button btnPrintLable100mm;
	PrinterInstance mPritner;
	private Button btnPrint;
	private PrintLabel20180613 mPrint;
	private boolean buprint;
	NewBillRecordEntity newBillRecordEntity;
	protected SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
	NumberPicker etStartPage, etEndPage;
	String billCode, billCodeSub;
	Button btCommit;
	AlertDialog dialog;
	/**
	 * Inclusive, 1-based piece range copied from the pickers; doPrint loops over it.
	 */
	int startIndex, endindex;
	/**
	 * Sub-bill codes from billCodeSub, handed to every label that doPrint builds.
	 */
	List<SubBillEntity> subList = new ArrayList<>();
	/**
	 * Loop flag of the reader thread, cleared only when a reply contains "OK"; isOk then makes
	 * later initPrinter calls skip starting another reader.
	 */
	boolean startReading = true;
	boolean isOk = false;
	/**
	 * Piece count from the record, used as the upper bound of both pickers.
	 */
	int number;//件数

	protected Handler printerHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			return false;
		}

	});

	// 蓝牙连接状态及打印机状态回调
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Every status code dismisses the progress dialog that connect2BlueToothdevice showed,
			// whatever the code is.
			Log.i("TAG", msg.what + "-----");
			netDialog.dismiss();
			switch (msg.what) {
			case -3:
				Toast.makeText(LableRePrintActivity.this, "打印机开盖!", Toast.LENGTH_SHORT).show();
				break;
			case -2:
				Toast.makeText(LableRePrintActivity.this, "打印机缺纸!", Toast.LENGTH_SHORT).show();
				break;
			case -1:
				Toast.makeText(LableRePrintActivity.this, "打印机通信异常常，请检查蓝牙连接!", Toast.LENGTH_SHORT).show();
				break;
			case 0:
				Toast.makeText(LableRePrintActivity.this, "打印机通信正常!", Toast.LENGTH_SHORT).show();
				break;
			// Connected: publish the state globally and cache name and address, so the next
			// onCreate reconnects without showing the device list, then send the init command.
			case 101:
				isConnected = true;
				GlobalContants.ISCONNECTED = isConnected;
				GlobalContants.DEVICENAME = SelectedBDAddress;
				BluetoothCache.update(LableRePrintActivity.this, selectBluetoothName, SelectedBDAddress);
				initPrinter(dialog);
				break;
			case 102:
				isConnected = false;
				Toast.makeText(LableRePrintActivity.this, R.string.conn_failed, Toast.LENGTH_SHORT).show();
				break;
			case 103:
				isConnected = false;
				GlobalContants.ISCONNECTED = isConnected;
				GlobalContants.DEVICENAME = SelectedBDAddress;
				Toast.makeText(LableRePrintActivity.this, R.string.conn_closed, Toast.LENGTH_SHORT).show();
				break;
			case 104:
				isConnected = false;
				Toast.makeText(LableRePrintActivity.this, R.string.conn_no, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			// Runs after every code; for -3 to 0 isConnected keeps its old value, so the header
			// only restates it.
			updateButtonState(isConnected);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	};

	private Handler mPrintHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Only a message whose obj equals "print" triggers printing, so obj must be non-null.
			if (msg.obj.equals("print")) {
				doPrint();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lable_print);
		context = this;
		// The intent must carry this record; piece number and sub-bill codes are read from it with
		// no null check.
		newBillRecordEntity = (NewBillRecordEntity) getIntent().getSerializableExtra("newBillRecordEntity");
		buprint = getIntent().getBooleanExtra("buPrint", false);
		header = (LinearLayout) findViewById(R.id.ll_headerview_LablePrintactivity);
		getSharedPreferences("Print", MODE_PRIVATE);
		// A null map leaves the address empty, which later selects the device-list path.
		HashMap<String, String> hashMap = BluetoothCache.getBluetooth(this);
		if (hashMap != null) {
			selectBluetoothAddress = hashMap.get("address");
			selectBluetoothName = hashMap.get("name");//选中的蓝牙名称和地址
		}

	    // Must be read before initNumberPicker, which uses it as the pickers' maximum.
	    number = newBillRecordEntity.getPieceNumber();//件数

		billCode = newBillRecordEntity.getBillCode();
		billCodeSub = newBillRecordEntity.getBillCodeSub();

		getSubBill();

		initNumberPicker();

		btnPrintLable100mm = (Button) findViewById(R.id.btn_100mm);
		btnPrintLable = (Button) findViewById(R.id.btn_lable);
		btnScan = (Button) findViewById(R.id.btn_scan);
		btnPrintLable100mm.setOnClickListener(this);
		btnPrintLable.setOnClickListener(this);
		btnScan.setOnClickListener(this);


		btnPrint = (Button) findViewById(R.id.btn_print);
		btnPrint.setOnClickListener(this);
		// This handle serves only the btn_lable test print; real prints go through myPrinter.
		mPritner = PrinterInstance.mPrinter;

		netDialog = new ProgressDialog(this);

		initHeader();

		// Without a cached address the user picks from the bonded devices. Otherwise the activity
		// connects at once and shows a one-row list holding the cached device. Tapping a row only
		// changes SelectedBDAddress; connecting again needs the btn_100mm button.
		if (TextUtils.isEmpty(selectBluetoothAddress)) {
			ListBluetoothDevice();
		} else {
			SelectedBDAddress = selectBluetoothAddress;
			connect2BlueToothdevice();

			final List<Map<String, String>> devices = new ArrayList<Map<String, String>>();
			ListView lvDevices = (ListView) findViewById(R.id.listView1);
			SimpleAdapter adapter = new SimpleAdapter(this, devices, android.R.layout.simple_list_item_2, new String[]{"DeviceName", "BDAddress"}, new int[]{android.R.id.text1, android.R.id.text2});
			lvDevices.setAdapter(adapter);
			Map<String, String> device = new HashMap<String, String>();
			device.put("DeviceName", selectBluetoothName);
			device.put("BDAddress", SelectedBDAddress);
			devices.add(device);
			adapter.notifyDataSetChanged();
			lvDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					SelectedBDAddress = devices.get(position).get("BDAddress");
					selectBluetoothName = devices.get(position).get("DeviceName");
					final ListView lv = (ListView) parent;
					// The list tag holds the last highlighted row, so its background is cleared
					// before the new row is colored and only one row stays highlighted.
					if (lv.getTag() != null) {
						View tagView = (View) lv.getTag();
						tagView.setBackgroundDrawable(null);
					}
					lv.setTag(view);
					view.setBackgroundColor(0xFFBBDEFB);

				}
			});
		}
	}
	//初始化选择补打件数
	private void initNumberPicker() {
		etStartPage = (NumberPicker) findViewById(R.id.etStartPage);
		// Blocking descendant focus stops the picker's text field from taking keyboard focus, so
		// values are chosen by scrolling.
		etStartPage.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		etStartPage.setMinValue(1);
		etStartPage.setMaxValue(number);
		etStartPage.setValue(1);

		etEndPage = (NumberPicker) findViewById(R.id.etEndPage);
		etEndPage.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		etEndPage.setMinValue(1);
		etEndPage.setMaxValue(number);
		// With 5 pieces the default range is 1 to 5, so every label is reprinted unless the user
		// narrows it.
		etEndPage.setValue(number);

		startIndex = etStartPage.getValue();
		endindex = etEndPage.getValue();
	}

	@SuppressLint("MissingPermission")
	public boolean ListBluetoothDevice() {

		final List<Map<String, String>> devices = new ArrayList<Map<String, String>>();
		ListView lvDevices = (ListView) findViewById(R.id.listView1);
		SimpleAdapter adapter = new SimpleAdapter(this, devices, android.R.layout.simple_list_item_2, new String[]{"DeviceName", "BDAddress"}, new int[]{android.R.id.text1, android.R.id.text2});
		lvDevices.setAdapter(adapter);

		// Returns false when there is no adapter or no bonded device, true otherwise.
		myBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (myBluetoothAdapter == null) {
			Toast.makeText(this, "没有找到蓝牙适配器", Toast.LENGTH_LONG).show();
			return false;
		}
		// Asks the user to enable Bluetooth with request code 2, then goes on to read the bonded
		// set straight away.
		if (!myBluetoothAdapter.isEnabled()) {
			Intent mIntent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(mIntent, 2);
		}
		Set<BluetoothDevice> pairedDevices = myBluetoothAdapter
				.getBondedDevices();
		// Each bonded device becomes one row with its name and address.
		if (pairedDevices.size() > 0) {
			for (BluetoothDevice device : pairedDevices) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("DeviceName", device.getName());
				map.put("BDAddress", device.getAddress());
				devices.add(map);
			}

			lvDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					SelectedBDAddress = devices.get(position).get("BDAddress");
					selectBluetoothName = devices.get(position).get("DeviceName");
					final ListView lv = (ListView) parent;
					if (lv.getTag() != null) {
						View tagView = (View) lv.getTag();
						tagView.setBackgroundDrawable(null);
					}
					lv.setTag(view);
					view.setBackgroundColor(0xFFBBDEFB);

				}
			});
		} else {
			return false;
		}
		return true;
	}

	private void connect2BlueToothdevice() {
		// A connection needs a selected address; without one only a toast is shown.
		if (TextUtils.isEmpty(SelectedBDAddress)) {
			Toast.makeText(this, "请先选择蓝牙地址", Toast.LENGTH_LONG).show();
			return;
		}

		netDialog.show();
		mDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(
				SelectedBDAddress);
		// mHandler is passed in so the printer instance can post its status codes; the false
		// argument takes the connect-thread path.
		myPrinter = PrinterInstance.getPrinterInstance(mDevice, mHandler);
		PairOrConnect(false);
	}

	private void PairOrConnect(boolean isPair) {
		// The pairing branch calls BluetoothDevice.createBond by reflection and discards its
		// result; each failure is only printed.
		if (isPair) {
			try {
				Method createBondMethod = BluetoothDevice.class
						.getMethod("createBond");
				Boolean returnValue = (Boolean) createBondMethod.invoke(mDevice);
				returnValue.booleanValue();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		} else {
			// Opens the connection on a separate thread; the outcome reaches the UI through
			// mHandler codes.
			connectThread thread = new connectThread();
			thread.start();
		}
	}

	
	/**
	 * The argument is the connection state: true shows success text in the header, false shows
	 * failure text.
	 */
	private void updateButtonState(boolean connecting) {
		if (connecting) {
			headerConnecedState.setText("连接成功");
		} else {
			headerConnecedState.setText("连接失败");
		}
	}

	private class connectThread extends Thread {
		@Override
		public void run() {
			// Null when no connect call has created an instance yet.
			if (myPrinter != null) {
				isConnected = myPrinter.openConnection();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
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
		// The header starts from the state text supplied by the base activity.
		headerConnecedState.setText(getTitleState());
		setHeaderCenterText(header, getString(R.string.headview_LablePrint));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Reconnects using whatever address is currently selected.
		case R.id.btn_100mm:
			connect2BlueToothdevice();
			break;
		case R.id.btn_lable:
			// Prints a fixed test label through the PrintLablel helper on mPritner.
			PrintLablel printTask = new PrintLablel();
			printTask.doPrint(mPritner);
			break;
		case R.id.btn_print:
			startIndex = etStartPage.getValue();
			endindex = etEndPage.getValue();
			// Start 3 and end 2 is rejected; equal values print a single label.
			if (startIndex > endindex) {
				ToastUtils.show(this, "起始页不能大于终止页");
				return;
			}
			showAlertDialog();
			break;
		case R.id.btn_scan:
			ListBluetoothDevice();
			break;
		}

	}


	//弹出对话框
	private void showAlertDialog() {
		//1.对话框要设置一个界面
		View view = View.inflate(this, R.layout.dialog_print, null);
		//1.1创建对话框
		dialog = new AlertDialog.Builder(this).create();
		//2.给对话框设置界面
		dialog.setView(view);
		//3.显示对话框
		dialog.show();
		// The OK button prints only when the trimmed input is non-empty and equals the fixed
		// password; otherwise a toast is shown and the dialog stays open.
		EditText etPass = view.findViewById(R.id.et_pass);
		Button btnOK = view.findViewById(R.id.btn_ok);
		Button btnCancle = view.findViewById(R.id.btn_cancle);
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(etPass.getText().toString().trim())) {
					ToastUtils.show(LableRePrintActivity.this, "请输入密码!");
					return;
				}
				if (!etPass.getText().toString().trim().equals("REPRINT_PASSWORD_PLACEHOLDER")) {
					ToastUtils.show(LableRePrintActivity.this, "您输入的密码不正确!");
					return;
				}
				// Passes the dialog field, which doSubBillPrint dismisses after printing.
				doSubBillPrint(dialog);
			}
		});
		btnCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Sends the init command bytes first, then either starts the reader or, once an OK reply has
	 * been seen, posts Sucess, which handlerReadData ignores.
	 */
	private void initPrinter(AlertDialog dialog) {
		if (TextUtils.isEmpty(SelectedBDAddress)) {
			Toast.makeText(this, "请先选择蓝牙地址", Toast.LENGTH_LONG).show();
			return;
		}
		// ESC 0xFB, printer key, NUL terminator
		byte[] bos = {0x1B, (byte) 0xFB, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x0};
		myPrinter.sendBytesData(bos);

		if (!isOk) {
			new Thread(runnableReadData).start();
		} else {
			handlerReadData.sendEmptyMessage(Sucess);
		}
	}

	// 轮询读取打印机应答，收到 "OK" 即停止
	Runnable runnableReadData = new Runnable() {

		@Override
		public void run() {

			// Reads into a 512-byte buffer and copies only rLen bytes, so the text holds just the
			// reply; with rLen 2 and bytes "OK" the loop stops.
			byte[] tempData = new byte[512];
			while (startReading) {

				int rLen = myPrinter.read(tempData);
				if (rLen > 0) {

					byte[] data = new byte[rLen];
					for (int i = 0; i < rLen; i++) {
						data[i] = tempData[i];
					}

					String str = new String(data);

					if (str.contains("OK")) {
						handlerReadData.sendEmptyMessage(Sucess);
						startReading = false;
						isOk = true;

					} else {
						// A reply without "OK" shows an error toast and reading goes on; an empty
						// read sleeps 500 ms before polling again.
						handlerReadData.sendEmptyMessage(fail);
					}

				} else {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

		}
	};

	/**
	 * Message codes for handlerReadData; because they are final and set from constants, they can
	 * serve as case labels.
	 */
	public final int Sucess = 0;
	public final int fail = -1;
	Handler handlerReadData = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case Sucess:

				break;

			case fail:
				ToastUtils.show(LableRePrintActivity.this, "打印机异常");
				break;

			}
		}

	};


	private void doSubBillPrint(AlertDialog dialog) {
		// One piece is kept; a count outside 1 to 2000, such as 0, is reset to 1 with a warning
		// toast. The reset changes only number, not the picked range that doPrint prints.
		if (number == 1) {
		} else {
			if (number < 1 || number > 2000) {
				number = 1;
				ToastUtils.show(LableRePrintActivity.this, "件数异常");
			}
		}
        Log.i("123", "" + number);
		doPrint();
		dialog.dismiss();
	}

	private void doPrint() {
		// Inclusive loop: start 2 and end 4 builds labels 2, 3 and 4. Each pass sets the reprint
		// flag on the record and passes index i and subList to the label. Without a printer a
		// toast appears for every index.
		for (int i = startIndex; i <= endindex; i++) {
			newBillRecordEntity.setBuPrint(buprint);
            mPrint = new PrintLabel20180613(newBillRecordEntity, this, i, subList);
			if (myPrinter != null) {
				mPrint.doPrint(myPrinter);
			} else {
				Toast.makeText(this, R.string.no_connected, Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void getSubBill() {
		Log.i("TAG", "====" + GsonTools.getGson().toJson(newBillRecordEntity));
		// billCodeSub must be non-null. Pieces are split on ";", the first is skipped and empty
		// ones are dropped, so "A;B;;C" gives B and C.
		String[] billCodeSubs = billCodeSub.split(";");
		subList.clear();
		for(int i = 0; i < billCodeSubs.length; i++){
			if(i == 0)
				continue;
			if(!TextUtils.isEmpty(billCodeSubs[i])){
				subList.add(new SubBillEntity(billCodeSubs[i],true));
			}

		}

		// Logs the piece count next to the parsed sub-bill count so the two can be compared.
		Log.i("TAG", number + "----" + subList.size());

		if(subList != null && number >= 1 && number != subList.size()){

		}
	}

	@Override
	protected void onDestroy() {
		// Closes the static printer connection when the activity is destroyed, if a printer was
		// created.
		super.onDestroy();
		if (LableRePrintActivity.myPrinter != null) {
			LableRePrintActivity.myPrinter.closeConnection();
		}
	}
}
