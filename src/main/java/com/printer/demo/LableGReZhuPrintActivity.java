/*
 * Shows a Bluetooth device list for picking a printer, connects to the picked device through
 * DeviceConnFactoryManager slot `id`, and after a password check prints two label copies of the
 * bill passed in the "billData" intent extra. onCreate reads the bill, wires the buttons and
 * starts discovery; mFindBlueToothReceiver appends found devices to deviceList, and tapping a row
 * stores its address in SelectedBDAddress. The btn_100mm button hands that address to
 * connectDevice, which closes any open port and opens a new one on a ThreadPool task, while
 * `receiver` mirrors connection-state broadcasts into the shared header text. Printing also runs
 * on the pool: btnLabelPrint checks that the slot is connected and in TSC mode, then sendLabel and
 * sendLabel2 build and send two labels in that order. Failures are posted to mHandler, which shows
 * toasts on the main thread.
 */
package com.printer.demo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.gprinter.command.EscCommand;
import com.gprinter.command.LabelCommand;
import com.gprinter.command.LabelCommand.BARCODETYPE;
import com.gprinter.command.LabelCommand.DIRECTION;
import com.gprinter.command.LabelCommand.FONTMUL;
import com.gprinter.command.LabelCommand.FONTTYPE;
import com.gprinter.command.LabelCommand.FOOT;
import com.gprinter.command.LabelCommand.MIRROR;
import com.gprinter.command.LabelCommand.READABEL;
import com.gprinter.command.LabelCommand.RESPONSE_MODE;
import com.gprinter.command.LabelCommand.ROTATION;
import com.printer.demo.utils.PrintLablel;
import com.bralaren.printer.PrinterInstance;
import com.bralaren.activity.sutong.R;
import com.bralaren.entity.BillData;
import com.bralaren.util.DateUtils;
import com.bralaren.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

public class LableGReZhuPrintActivity extends BaseActivity implements OnClickListener {
    /**
     * Message codes for mHandler; pool tasks post them so the toast is shown on the main thread.
     */
    private static final int CONN_PRINTER = 18;
    private static final int CONN_STATE_DISCONN = 7;
    private static final int PRINTER_COMMAND_ERROR = 8;
    public static final int PRINT_DONE = 5464;
    public static final int PRINT_START = 5463;
    String billCode;
    BillData newBillRecordEntity;
    Button btCommit;
    private Button btnPrint,btnPrintLable100mm;
    /**
     * Backs m_adapter; each row map uses the keys "DeviceName" and "BDAddress", which must match
     * the from-array given to the SimpleAdapter.
     */
    private List<Map<String, String>> deviceList;
    private SimpleAdapter m_adapter;//数组适配器
    /**
     * Stays null until a row is tapped, and connectDevice receives it unchanged.
     */
    public String SelectedBDAddress;
    private LinearLayout header;
    Context context;
    AlertDialog dialog;
    boolean startReading = true;
    boolean isOk = false;
    /**
     * Copied once in onCreate from the static PrinterInstance.mPrinter; only the btn_lable branch
     * of onClick uses it.
     */
    PrinterInstance mPritner;
    protected SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
    public static boolean isConnected = false;

    /**
     * The callback returns false, so each message falls through to the Handler's own
     * handleMessage, which a plain Handler leaves empty.
     */
    protected Handler printerHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }

    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_g_lable_print);
        context = this;
        // The bill is dereferenced right after this, so the activity needs the "billData" extra;
        // without it onCreate throws a NullPointerException.
        newBillRecordEntity = (BillData) getIntent().getSerializableExtra("billData");
        header = (LinearLayout) findViewById(R.id.ll_headerview_LablePrintactivity);
        getSharedPreferences("Print", Context.MODE_PRIVATE);
        billCode = newBillRecordEntity.getBILL_CODE();
        btnPrintLable100mm = (Button) findViewById(R.id.btn_100mm);
        btnPrintLable100mm.setOnClickListener(this);
        btnPrint = (Button) findViewById(R.id.btn_print);//兼容有申请码时打印
        btnPrint.setOnClickListener(this);
        mPritner = PrinterInstance.mPrinter;
        initHeader();
        // ListBluetoothDevice returns false only when the device has no Bluetooth adapter, and in
        // that case the activity closes at once.
        if (!ListBluetoothDevice()) {
            this.finish();
        }
    }

    /**
     * Null when the device has no Bluetooth; onDestroy checks for this before cancelling
     * discovery.
     */
    public BluetoothAdapter myBluetoothAdapter;

    /**
     * 显示可用的蓝牙设备以供链接
     */
    @SuppressLint("MissingPermission")
    public boolean ListBluetoothDevice() {
        deviceList = new ArrayList<Map<String, String>>();
        ListView lstvDevices = (ListView) findViewById(R.id.listView1);
        // Binds "DeviceName" to text1 and "BDAddress" to text2 of the two-line row, so each entry
        // shows its name above its address.
        m_adapter = new SimpleAdapter(this, deviceList, android.R.layout.simple_list_item_2, new String[]{"DeviceName", "BDAddress"}, new int[]{android.R.id.text1, android.R.id.text2});
        lstvDevices.setAdapter(m_adapter);//配置适配器

        myBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (myBluetoothAdapter == null) {
            Toast.makeText(this, "没有找到蓝牙适配器", Toast.LENGTH_LONG).show();
            return false;
        }
        // Asks the user to turn Bluetooth on with request code 2, which onActivityResult matches;
        // searchDevice still runs below either way.
        if (!myBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 2);
        }

        lstvDevices.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter shows deviceList in the same order, so the tapped position indexes
                // the list directly.
                SelectedBDAddress = deviceList.get(position).get("BDAddress");
                ListView lv = (ListView) parent;
                // The ListView tag holds the last highlighted row, so only one row stays highlighted at a
                // time.
                if (lv.getTag() != null) {
                    ((View) lv.getTag()).setBackgroundDrawable(null);
                }
                lv.setTag(view);
                // The highlight stays on this row until another row is tapped.
                view.setBackgroundColor(0xFFBBDEFB);

            }

        });

        // Seeds the list with one fixed entry before discovery starts; discovered devices are
        // appended after it.
        Map<String, String> map = new HashMap<String, String>();

        map.put("DeviceName", "1111");
        map.put("BDAddress", "2222");
        deviceList.add(map);
        m_adapter.notifyDataSetChanged();
        // Registers the discovery receiver and starts the scan; results arrive later as
        // broadcasts.
        searchDevice();

        return true;

    }

    /**
     * 搜索列表可用蓝牙设备，存到数据适配器
     */
    private void searchDevice() {
        // 注册当搜索到蓝牙设备时的动作的广播
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // The same receiver is registered under two filters, and the single unregisterReceiver
        // call in onDestroy removes both registrations.
        registerReceiver(mFindBlueToothReceiver, filter);
        // 注册当搜索蓝牙设备完成时的动作的广播
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(mFindBlueToothReceiver, filter);
        /* 寻找蓝牙设备，android会将查找到的设备以广播形式发出去 */
        if (myBluetoothAdapter.isDiscovering()) {
            myBluetoothAdapter.cancelDiscovery();
        }

        myBluetoothAdapter.startDiscovery();
    }

    /**
     * Slot index into the DeviceConnFactoryManager array. It is never changed here, so every
     * connect, close, state check and send in this class uses the same slot.
     */
    private int id = 0;

    /**
     * The Build call and the openPort lookup must use the same `id`, because the task finds the
     * manager by that slot. If no row was tapped, macAddress is null and is passed on as is.
     */
    private void connectDevice(String macAddress) {
        // Closes any port already open in this slot before a new manager is built for it.
        this.closeport();
        // 初始化话DeviceConnFactoryManager
        new DeviceConnFactoryManager.Build()
                .setId(id)
                .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH)//设置连接方式
                .setMacAddress(macAddress)//设置连接的蓝牙mac地址
                .build();
        // 打开端口
        threadPool = ThreadPool.getInstantiation();
        // Opening the port runs on a pool thread so the connection attempt does not block the main
        // thread.
        threadPool.addTask(new Runnable() {
            @Override
            public void run() {
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].openPort();
            }
        });

    }

    /**
     * Registered in searchDevice and unregistered in onDestroy; it lives for the whole activity,
     * not only while the activity is visible.
     */
    private final BroadcastReceiver mFindBlueToothReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //发现设备
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Only devices that are not yet bonded are listed. No check is made for
                // duplicates, so a device reported twice appears twice.
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {

                    Map<String, String> map = new HashMap<String, String>();
                    // getName can return null for devices that do not report a name, in which case
                    // the first line of the row shows nothing.
                    map.put("DeviceName", device.getName());
                    map.put("BDAddress", device.getAddress());
                    deviceList.add(map);
                    m_adapter.notifyDataSetChanged();

                }


                // 搜索完成
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
                    .equals(action)) {
                // Turns off the title-bar progress indicator once the scan ends.
                setProgressBarIndeterminateVisibility(false);
            }
        }

    };

    /**
     * Registered in onStart and unregistered in onStop, so header updates happen only while the
     * activity is visible.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The USB actions in the onStart filter match no case here, so those broadcasts are
            // ignored.
            switch (action) {
                //Usb连接断开、蓝牙连接断开广播
                case "action_connect_state":
                    int state = intent.getIntExtra("state", -1);
                    int deviceId = intent.getIntExtra("id", -1);
                    switch (state) {
                        case DeviceConnFactoryManager.CONN_STATE_DISCONNECT: // 已断开
                            // Only the disconnect state is filtered by device id; the failed,
                            // connecting and connected states update the header whatever the
                            // sender's id.
                            if (id == deviceId) {
                                BaseActivity.headerConnecedState.setText("断开连接");
                            }
                            break;
                        case DeviceConnFactoryManager.CONN_STATE_FAILED: // 连接失败
                            BaseActivity.headerConnecedState.setText("连接失败");
                            break;
                        case DeviceConnFactoryManager.CONN_STATE_CONNECTING: // 连接中
                            BaseActivity.headerConnecedState.setText("连接中");
                            break;
                        case DeviceConnFactoryManager.CONN_STATE_CONNECTED: // 已连接
                            BaseActivity.headerConnecedState.setText("连接成功");
                            break;
                    }
                    break;
                case "action_query_printer_state":
                    break;
            }
        }
    };
    private ThreadPool threadPool;
    /**
     * Created on the main thread during construction, so handleMessage runs there even when the
     * message is posted from a pool task.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CONN_PRINTER:
                    Utils.toast(LableGReZhuPrintActivity.this, getString(R.string.str_cann_printer));
                    break;

                case PRINTER_COMMAND_ERROR:
                    Utils.toast(LableGReZhuPrintActivity.this, getString(R.string.str_choice_printer_command));
                    break;

                case CONN_STATE_DISCONN:
                    // Closes the port and shows the toast only when the slot holds a manager;
                    // otherwise the message does nothing.
                    if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id] != null) {
                        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].closePort(id);
                        Utils.toast(LableGReZhuPrintActivity.this, getString(R.string.str_disconnect_success));
                    }
                    break;
                // Expects a Bundle carrying "Ip" and "Port" strings. Integer.parseInt throws
                // NumberFormatException if the port is null or not numeric, for example "abc".
                case 9:
                    String ip = msg.getData().getString("Ip");
                    String port = msg.getData().getString("Port");
                    //初始化端口信息
                    new DeviceConnFactoryManager.Build()
                            //设置端口连接方式
                            .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.WIFI)
                            //设置端口IP地址
                            .setIp(ip)
                            //设置端口ID（主要用于连接多设备）
                            .setId(id)
                            //设置连接的热点端口号
                            .setPort(Integer.parseInt(port))
                            .build();
                    threadPool = ThreadPool.getInstantiation();
                    threadPool.addTask(new Runnable() {
                        @Override
                        public void run() {
                            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].openPort();
                        }
                    });
                    return;
                // Any code not matched above builds a WiFi connection in the same slot to a fixed
                // IP and port, then opens it on the pool.
                default:
                    new DeviceConnFactoryManager.Build()
                            //设置连接方式
                            .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.WIFI)
                            //设置端口IP地址
                            .setIp("192.168.2.227")
                            .setId(id)
                            //设置连接的热点端口号
                            .setPort(9100)
                            .build();
                    threadPool.addTask(new Runnable() {
                        @Override
                        public void run() {
                            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].openPort();
                        }
                    });

            }
        }

    };

    @Override
    protected void onStart() {
        super.onStart();
        // Listens for USB attach and detach, USB permission, printer-state and connection-state
        // broadcasts; only the last two have cases in `receiver`.
        IntentFilter filter = new IntentFilter(
                "com.android.example.USB_PERMISSION");
        filter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
        filter.addAction("action_query_printer_state");
        filter.addAction("action_connect_state");
        filter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onStart; unregistering a receiver that is not registered
        // would throw.
        unregisterReceiver(receiver);
    }

    /**
     * Does nothing when the slot is empty or has no open port. Setting mPort to null after closing
     * means a second call finds no port and returns, so calling it more than once is harmless.
     */
    private void closeport() {
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id] != null) {
            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].mPort != null) {
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].reader.cancel();
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].mPort.closePort();
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].mPort = null;
            }
        }
    }

    /**
     * Both the back text and the back image finish the activity; the connection label starts from
     * getTitleState and is later changed by `receiver`.
     */
    private void initHeader() {

        super.setHeaderLeftText(header, getString(R.string.back),
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        LableGReZhuPrintActivity.this.finish();
                    }
                });
        super.setHeaderLeftImage(header, new OnClickListener() {
            @Override
            public void onClick(View v) {
                LableGReZhuPrintActivity.this.finish();
            }
        });
        super.headerConnecedState.setText(super.getTitleState());
        super.setHeaderCenterText(header, getString(R.string.headview_LablePrint));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any scan that is still running so discovery does not go on after the activity is
        // gone.
        if (myBluetoothAdapter != null) {
            myBluetoothAdapter.cancelDiscovery();
        }
        // unregisterReceiver throws IllegalArgumentException when the receiver was never
        // registered, for example when onCreate finished early because there is no adapter. The
        // empty catch lets onDestroy end normally in that case.
        try {
            if (mFindBlueToothReceiver != null) {
                unregisterReceiver(mFindBlueToothReceiver);
            }

        } catch (Exception e) {

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Discovery started while Bluetooth was off finds nothing, so it starts again once it is on.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            myBluetoothAdapter.startDiscovery();
        }
    }

    /**
     * btn_print goes through the password dialog before printing, btn_100mm connects to the
     * selected device, and btn_lable prints through PrintLablel with the printer taken in
     * onCreate.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_print:
                showAlertDialog();
                break;
            //连接选中的蓝牙打印机
            case R.id.btn_100mm:
                this.connectDevice(SelectedBDAddress);
                break;
            case R.id.btn_lable:
                //调用标签打印方法
                new PrintLablel().doPrint(mPritner);

                break;
            default:
                break;
        }
    }

    //显示密码对话框
    private void showAlertDialog() {
        //获取view
        View dialog_pass = View.inflate(LableGReZhuPrintActivity.this, R.layout.dialog_print, null);
        //获取AlertDialog
        dialog = new AlertDialog.Builder(LableGReZhuPrintActivity.this).create();
        dialog.setView(dialog_pass);
        dialog.show();
        //获取布局文件中的控件
        final EditText et_pass = (EditText) dialog_pass.findViewById(R.id.et_pass);
        final Button btn_ok = (Button) dialog_pass.findViewById(R.id.btn_ok);
        final Button btn_cancle = (Button) dialog_pass.findViewById(R.id.btn_cancle);

        //给确定按钮添加点击事件
        btn_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //校验密码，是否符合要求
                if (TextUtils.isEmpty(et_pass.getText().toString().trim())) {
                    ToastUtils.show(LableGReZhuPrintActivity.this, "请输入密码!");
                } else if (!et_pass.getText().toString().trim().equals("PRINT_PASSWORD_PLACEHOLDER")) {
                    ToastUtils.show(LableGReZhuPrintActivity.this, "您输入的密码不正确!");
                } else {
                    //进入打印流程
                    dialog.dismiss();
                    btnLabelPrint();
                }
            }
        });

        //给取消按钮添加点击事件
        btn_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Runs the checks and sends on a pool thread. A missing or disconnected slot posts
     * CONN_PRINTER, and a slot that is not in TSC mode posts PRINTER_COMMAND_ERROR.
     */
    public void btnLabelPrint() {

        threadPool = ThreadPool.getInstantiation();
        threadPool.addTask(new Runnable() {
            @Override
            public void run() {
                if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id] != null
                        && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getConnState()) {
                    if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getCurrentPrinterCommand() == PrinterCommand.TSC) {
                        // Both labels are sent one after another on the same thread, so the sender
                        // stub's bytes go out before the receiver stub's.
                        sendLabel();
                        sendLabel2();
                    } else {
                        mHandler.obtainMessage(PRINTER_COMMAND_ERROR).sendToTarget();
                    }
                } else {
                    mHandler.obtainMessage(CONN_PRINTER).sendToTarget();
                }
            }
        });

    }

    /**
     * Builds and sends the sender-branch stub. Horizontal bars at y 170, 260, 350, 435 and 520
     * split the body into four rows: sender, receiver, goods and charges. Vertical bars at x 0, 80
     * and 780 separate a caption column from the content column.
     */
    void sendLabel() {
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(780, 560); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(DIRECTION.FORWARD, MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(RESPONSE_MODE.ON);
        tsc.addReference(20, 20);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        // Clears the printer's buffer before any content is drawn, so nothing left from an earlier
        // job is printed on this label.
        tsc.addCls();// 清除打印缓冲区
        //条码
        tsc.add1DBarcode(460, 20, BARCODETYPE.CODE128, 80, READABEL.EANBEL, ROTATION.ROTATION_0, newBillRecordEntity.getBILL_CODE());

        // The print time comes from the phone's clock at the moment the label is built, not from
        // the bill.
        tsc.addText(20, 140, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_1,
                FONTMUL.MUL_1, "打印时间：" + DateUtils.getCurrentTime());

        tsc.addText(500, 140, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_1,
                FONTMUL.MUL_1, "发件网点存根联:");

        tsc.addBar(0, 170, 780, 1);
        tsc.addBar(0, 260, 780, 1);
        tsc.addBar(0, 350, 780, 1);
        tsc.addBar(0, 435, 780, 1);
        tsc.addBar(0, 520, 780, 1);

        tsc.addBar(0, 170, 1, 350);
        tsc.addBar(80, 170, 1, 350);
        tsc.addBar(780, 170, 1, 350);

        // Divides the receiver row and the charges row at x 580. The heights match those rows: 260
        // + 90 = 350 and 435 + 85 = 520. This leaves cells for the destination branch and the
        // customer signature.
        tsc.addBar(580, 260, 1, 90);
        tsc.addBar(580, 435, 1, 85);

        tsc.addText(10, 210, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_1,
                FONTMUL.MUL_1, "寄方");

        tsc.addText(90, 190, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_1,
                FONTMUL.MUL_1, "姓名:" + newBillRecordEntity.getSEND_MAN() + "   电话:" + newBillRecordEntity.getSEND_MAN_PHONE());

        tsc.addText(90, 220, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_1,
                FONTMUL.MUL_1, newBillRecordEntity.getSEND_MAN_ADDRESS());


        tsc.addText(10, 300, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_1,
                FONTMUL.MUL_1, "收方");

        tsc.addText(90, 280, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_1,
                FONTMUL.MUL_1, "姓名:" + newBillRecordEntity.getACCEPT_MAN() + "   电话:" + newBillRecordEntity.getACCEPT_MAN_PHONE());

        tsc.addText(90, 310, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_1,
                FONTMUL.MUL_1, newBillRecordEntity.getACCEPT_MAN_ADDRESS());

        tsc.addText(10, 370, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_1,
                FONTMUL.MUL_1, "货物");

        tsc.addText(10, 400, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_1,
                FONTMUL.MUL_1, "信息");

        // String concatenation turns any null field into the text "null" on the label. The
        // oversize flag is always printed as 0.
        String goodsInfo = "名称:" + newBillRecordEntity.getGOODS_NAME() + " 件数:" +
                newBillRecordEntity.getPIECE_NUMBER() + " 重量:" +
                newBillRecordEntity.getSETTLEMENT_WEIGHT() + " 送货方式:" +
                newBillRecordEntity.getDISPATCH_MODE() + " 超长标识:" + "0";
        // The warehouse entry number is always printed as 0.
        String storageInfo = "进仓编号:" + "0" + " 寄件日期:" + newBillRecordEntity.getSEND_DATE();


        tsc.addText(90, 370, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_1,
                FONTMUL.MUL_1, goodsInfo);
        tsc.addText(90, 400, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_1,
                FONTMUL.MUL_1, storageInfo);


        tsc.addText(10, 455, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_1,
                FONTMUL.MUL_1, "收费");

        tsc.addText(10, 485, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_1,
                FONTMUL.MUL_1, "信息");

        // Stays empty unless the payment type is exactly "现金" or "到付". Because equals is called on
        // the literal, a null payment type also leaves the line blank.
        String paymentInfo = "";
        if ("现金".equals(newBillRecordEntity.getPAYMENT_TYPE())) {
            // For cash the amount is always printed as 0, followed by the insured value.
            paymentInfo = newBillRecordEntity.getPAYMENT_TYPE() + ":" + "0 " +
                    "保价金额:" + newBillRecordEntity.getINSURE_VALUE();
        } else if ("到付".equals(newBillRecordEntity.getPAYMENT_TYPE())) {
            paymentInfo = newBillRecordEntity.getPAYMENT_TYPE() + ":" +
                    newBillRecordEntity.getTOPAYMENT() + " 保价金额:" + newBillRecordEntity.getINSURE_VALUE();
        }

        tsc.addText(90, 455, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1,
                FONTMUL.MUL_1, paymentInfo);

        tsc.addText(590, 280, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_1,
                FONTMUL.MUL_1, "目的网点:");

        tsc.addText(590, 310, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_1,
                FONTMUL.MUL_1, newBillRecordEntity.getDESTINATION());

        tsc.addText(590, 445, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_1,
                FONTMUL.MUL_1, "寄件客户签字:");

        // Prints one label, then adds the beep and the drawer pulse to the same command stream.
        tsc.addPrint(1, 1);
        tsc.addSound(2, 100);
        tsc.addCashdrwer(FOOT.F5, 255, 255);
        // getCommand collects everything added above, in order, into one byte vector.
        Vector<Byte> datas = tsc.getCommand(); //获取打印指令
        // The slot was already checked in btnLabelPrint; if it has become empty since then, the
        // label is dropped without any message.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id] == null) {
            return;
        }

        //发送数据
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].sendDataImmediately(datas);

    }

    /**
     * Builds and sends the receiving-customer stub. It uses the same grid and most of the same
     * text as sendLabel, but it has no x 580 divider and no destination or signature cells.
     */
    void sendLabel2() {
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(780, 560); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(DIRECTION.FORWARD, MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(RESPONSE_MODE.ON);
        tsc.addReference(20, 20);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        tsc.addCls();// 清除打印缓冲区
        //条码
        tsc.add1DBarcode(460, 20, BARCODETYPE.CODE128, 80, READABEL.EANBEL, ROTATION.ROTATION_0, newBillRecordEntity.getBILL_CODE());

        tsc.addText(20, 140, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_1,
                FONTMUL.MUL_1, "打印时间：" + DateUtils.getCurrentTime());

        tsc.addText(500, 140, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_1,
                FONTMUL.MUL_1, "收件客户存根联:");

        tsc.addBar(0, 170, 780, 1);
        tsc.addBar(0, 260, 780, 1);
        tsc.addBar(0, 350, 780, 1);
        tsc.addBar(0, 435, 780, 1);
        tsc.addBar(0, 520, 780, 1);

        tsc.addBar(0, 170, 1, 350);
        tsc.addBar(80, 170, 1, 350);
        tsc.addBar(780, 170, 1, 350);

        tsc.addText(10, 210, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_1,
                FONTMUL.MUL_1, "寄方");

        tsc.addText(90, 190, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_1,
                FONTMUL.MUL_1, "姓名:" + newBillRecordEntity.getSEND_MAN() + "   电话:" + newBillRecordEntity.getSEND_MAN_PHONE());

        tsc.addText(90, 220, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_1,
                FONTMUL.MUL_1, newBillRecordEntity.getSEND_MAN_ADDRESS());


        tsc.addText(10, 300, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_1,
                FONTMUL.MUL_1, "收方");

        tsc.addText(90, 280, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_1,
                FONTMUL.MUL_1, "姓名:" + newBillRecordEntity.getACCEPT_MAN() + "   电话:" + newBillRecordEntity.getACCEPT_MAN_PHONE());

        tsc.addText(90, 310, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_1,
                FONTMUL.MUL_1, newBillRecordEntity.getACCEPT_MAN_ADDRESS());

        tsc.addText(10, 370, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_1,
                FONTMUL.MUL_1, "货物");

        tsc.addText(10, 400, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_1,
                FONTMUL.MUL_1, "信息");

        // Instead of the oversize flag, this stub shows the return-bill code R_BILLCODE; null
        // fields print as "null".
        String goodsInfo = "名称:" + newBillRecordEntity.getGOODS_NAME() + " 件数:" +
                newBillRecordEntity.getPIECE_NUMBER() + " 重量:" +
                newBillRecordEntity.getSETTLEMENT_WEIGHT() + " 送货方式:" +
                newBillRecordEntity.getDISPATCH_MODE() + " 回单编号:" + newBillRecordEntity.getR_BILLCODE();
        // The flag in this stub is always printed as 0.
        String storageInfo = "运仓标识:" + "0" + " 寄件日期:" + newBillRecordEntity.getSEND_DATE();


        tsc.addText(90, 370, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_1,
                FONTMUL.MUL_1, goodsInfo);
        tsc.addText(90, 400, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_1,
                FONTMUL.MUL_1, storageInfo);


        tsc.addText(10, 455, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_1,
                FONTMUL.MUL_1, "付费");

        tsc.addText(10, 485, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_1,
                FONTMUL.MUL_1, "信息");

        // Stays empty for any payment type other than the two literals, including null.
        String paymentInfo = "";
        if ("现金".equals(newBillRecordEntity.getPAYMENT_TYPE())) {
            // For cash this stub shows only the insured value, with no amount.
            paymentInfo = "保价金额:" + newBillRecordEntity.getINSURE_VALUE();
        } else if ("到付".equals(newBillRecordEntity.getPAYMENT_TYPE())) {
            paymentInfo = newBillRecordEntity.getPAYMENT_TYPE() + ":" +
                    newBillRecordEntity.getTOPAYMENT() + " 保价金额:" + newBillRecordEntity.getINSURE_VALUE();
        }

        tsc.addText(90, 455, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1,
                FONTMUL.MUL_1, paymentInfo);

        // Same ending as sendLabel: one printed label, a beep and a drawer pulse.
        tsc.addPrint(1, 1);
        tsc.addSound(2, 100);
        tsc.addCashdrwer(FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); //获取打印指令
        // If the slot is empty here, this second label is skipped without any message, even though
        // the first may already have been sent.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id] == null) {
            return;
        }

        //发送数据
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].sendDataImmediately(datas);

    }

}
