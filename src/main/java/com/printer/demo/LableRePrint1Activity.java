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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.gprinter.command.EscCommand;
import com.gprinter.command.LabelCommand;
import com.gprinter.command.LabelCommand.BARCODETYPE;
import com.gprinter.command.LabelCommand.DIRECTION;
import com.gprinter.command.LabelCommand.FONTMUL;
import com.gprinter.command.LabelCommand.FONTTYPE;
import com.gprinter.command.LabelCommand.MIRROR;
import com.gprinter.command.LabelCommand.READABEL;
import com.gprinter.command.LabelCommand.ROTATION;
import com.bralaren.activity.sutong.R;
import com.bralaren.entity.NewBillRecordEntity;
import com.bralaren.entity.SubBillEntity;
import com.bralaren.util.BluetoothCache;
import com.bralaren.util.DateUtils;
import com.bralaren.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 子单标签补打：佳博打印机(TSC)。第 1 件用主单号，第 n 件用第 n-1 个子单号
 */
public class LableRePrint1Activity extends BaseActivity implements OnClickListener {
    private static final int CONN_PRINTER = 18;
    private static final int PRINTER_COMMAND_ERROR = 8;
    NewBillRecordEntity newBillRecordEntity;
    boolean buprint;
    NumberPicker etStartPage, etEndPage;
    int startIndex, endindex;
    int number;//件数
    List<SubBillEntity> subList = new ArrayList<>();
    private List<Map<String, String>> deviceList = new ArrayList<>();
    public String SelectedBDAddress;
    private String selectBluetoothName;
    private LinearLayout header;
    AlertDialog dialog;
    private ThreadPool threadPool;
    private int id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lable_re_print1);
        newBillRecordEntity = (NewBillRecordEntity) getIntent().getSerializableExtra("newBillRecordEntity");
        buprint = getIntent().getBooleanExtra("buPrint", false);
        header = (LinearLayout) findViewById(R.id.ll_headerview_LablePrintactivity);
        number = newBillRecordEntity.getPieceNumber();
        getSubBill();
        initNumberPicker();
        findViewById(R.id.btn_100mm).setOnClickListener(this);
        findViewById(R.id.btn_print).setOnClickListener(this);
        initHeader();
        registerReceiver(receiver, new IntentFilter(DeviceConnFactoryManager.ACTION_CONN_STATE));
        ListBluetoothDevice();
        // 有记住的打印机时直接连接
        HashMap<String, String> hashMap = BluetoothCache.getBluetooth(this);
        if (hashMap != null && !TextUtils.isEmpty(hashMap.get("address"))) {
            SelectedBDAddress = hashMap.get("address");
            selectBluetoothName = hashMap.get("name");
            connectDevice(SelectedBDAddress);
        }
    }

    private void getSubBill() {
        subList.clear();
        if (TextUtils.isEmpty(newBillRecordEntity.getBillCodeSub())) {
            return;
        }
        String[] billCodeSubs = newBillRecordEntity.getBillCodeSub().split(";");
        for (int i = 1; i < billCodeSubs.length; i++) {
            if (!TextUtils.isEmpty(billCodeSubs[i])) {
                subList.add(new SubBillEntity(billCodeSubs[i], true));
            }
        }
    }

    //初始化选择补打件数
    private void initNumberPicker() {
        etStartPage = (NumberPicker) findViewById(R.id.etStartPage);
        etStartPage.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        etStartPage.setMinValue(1);
        etStartPage.setMaxValue(number);
        etStartPage.setValue(1);
        etEndPage = (NumberPicker) findViewById(R.id.etEndPage);
        etEndPage.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        etEndPage.setMinValue(1);
        etEndPage.setMaxValue(number);
        etEndPage.setValue(number);
    }

    /**
     * 显示已配对的蓝牙设备
     */
    @SuppressLint("MissingPermission")
    private void ListBluetoothDevice() {
        ListView lstvDevices = (ListView) findViewById(R.id.listView1);
        SimpleAdapter adapter = new SimpleAdapter(this, deviceList, android.R.layout.simple_list_item_2, new String[]{"DeviceName", "BDAddress"}, new int[]{android.R.id.text1, android.R.id.text2});
        lstvDevices.setAdapter(adapter);
        BluetoothAdapter myBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (myBluetoothAdapter == null) {
            Toast.makeText(this, "没有找到蓝牙适配器", Toast.LENGTH_LONG).show();
            return;
        }
        for (BluetoothDevice device : myBluetoothAdapter.getBondedDevices()) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("DeviceName", device.getName());
            map.put("BDAddress", device.getAddress());
            deviceList.add(map);
        }
        adapter.notifyDataSetChanged();
        lstvDevices.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SelectedBDAddress = deviceList.get(position).get("BDAddress");
                selectBluetoothName = deviceList.get(position).get("DeviceName");
                ListView lv = (ListView) parent;
                if (lv.getTag() != null) {
                    ((View) lv.getTag()).setBackgroundDrawable(null);
                }
                lv.setTag(view);
                view.setBackgroundColor(0xFFBBDEFB);
            }
        });
    }

    private void connectDevice(final String macAddress) {
        if (TextUtils.isEmpty(macAddress)) {
            Toast.makeText(this, "请先选择蓝牙地址", Toast.LENGTH_LONG).show();
            return;
        }
        closeport();
        new DeviceConnFactoryManager.Build()
                .setId(id)
                .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH)
                .setMacAddress(macAddress)
                .build();
        threadPool = ThreadPool.getInstantiation();
        threadPool.addTask(new Runnable() {
            @Override
            public void run() {
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].openPort();
            }
        });
    }

    private void closeport() {
        DeviceConnFactoryManager manager = DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id];
        if (manager != null && manager.mPort != null) {
            manager.reader.cancel();
            manager.mPort.closePort();
            manager.mPort = null;
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra("id", -1) != id) {
                return;
            }
            switch (intent.getIntExtra("state", -1)) {
                case DeviceConnFactoryManager.CONN_STATE_DISCONNECT:
                    headerConnecedState.setText("断开连接");
                    break;
                case DeviceConnFactoryManager.CONN_STATE_FAILED:
                    headerConnecedState.setText("连接失败");
                    break;
                case DeviceConnFactoryManager.CONN_STATE_CONNECTING:
                    headerConnecedState.setText("连接中");
                    break;
                case DeviceConnFactoryManager.CONN_STATE_CONNECTED:
                    headerConnecedState.setText("连接成功");
                    BluetoothCache.update(LableRePrint1Activity.this, selectBluetoothName, SelectedBDAddress);
                    break;
            }
        }
    };

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CONN_PRINTER:
                    Utils.toast(LableRePrint1Activity.this, getString(R.string.str_cann_printer));
                    break;
                case PRINTER_COMMAND_ERROR:
                    Utils.toast(LableRePrint1Activity.this, getString(R.string.str_choice_printer_command));
                    break;
            }
        }
    };

    private void initHeader() {
        setHeaderLeftText(header, getString(R.string.back), new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setHeaderLeftImage(header, new OnClickListener() {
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
                connectDevice(SelectedBDAddress);
                break;
            case R.id.btn_print:
                startIndex = etStartPage.getValue();
                endindex = etEndPage.getValue();
                if (startIndex > endindex) {
                    ToastUtils.show(this, "起始页不能大于终止页");
                    return;
                }
                if (number < 1 || number != subList.size() + 1) {
                    ToastUtils.show(this, "打印参数异常" + "number=" + number + "subList.size()=" + (subList.size() + 1));
                    return;
                }
                showAlertDialog();
                break;
        }
    }

    //显示密码对话框
    private void showAlertDialog() {
        View dialog_pass = View.inflate(this, R.layout.dialog_print, null);
        dialog = new AlertDialog.Builder(this).create();
        dialog.setView(dialog_pass);
        dialog.show();
        final EditText et_pass = (EditText) dialog_pass.findViewById(R.id.et_pass);
        dialog_pass.findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(et_pass.getText().toString().trim())) {
                    ToastUtils.show(LableRePrint1Activity.this, "请输入密码!");
                } else if (!et_pass.getText().toString().trim().equals("REPRINT_PASSWORD_PLACEHOLDER")) {
                    ToastUtils.show(LableRePrint1Activity.this, "您输入的密码不正确!");
                } else {
                    dialog.dismiss();
                    btnLabelPrint();
                }
            }
        });
        dialog_pass.findViewById(R.id.btn_cancle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void btnLabelPrint() {
        threadPool = ThreadPool.getInstantiation();
        threadPool.addTask(new Runnable() {
            @Override
            public void run() {
                DeviceConnFactoryManager manager = DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id];
                if (manager == null || !manager.getConnState()) {
                    mHandler.obtainMessage(CONN_PRINTER).sendToTarget();
                } else if (manager.getCurrentPrinterCommand() != PrinterCommand.TSC) {
                    mHandler.obtainMessage(PRINTER_COMMAND_ERROR).sendToTarget();
                } else {
                    for (int i = startIndex; i <= endindex; i++) {
                        manager.sendDataImmediately(sendLabel(i).getCommand());
                    }
                }
            }
        });
    }

    /**
     * 第 page 件的子单标签
     */
    LabelCommand sendLabel(int page) {
        String code = page == 1 ? newBillRecordEntity.getBillCode() : subList.get(page - 2).getBillCode();
        String registerDate = newBillRecordEntity.getRegisterDate();
        if (registerDate != null && registerDate.length() > 10) {
            registerDate = registerDate.substring(0, 10);
        }
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(100, 70);
        tsc.addGap(1);
        tsc.addDirection(DIRECTION.FORWARD, MIRROR.NORMAL);
        tsc.addReference(20, 20);
        tsc.addTear(EscCommand.ENABLE.ON);
        tsc.addCls();
        tsc.add1DBarcode(20, 10, BARCODETYPE.CODE128, 80, READABEL.EANBEL, ROTATION.ROTATION_0, code);
        tsc.addText(420, 20, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1,
                newBillRecordEntity.getDispatchCenter());
        if (buprint) {
            tsc.addText(640, 100, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, "补打");
        }
        tsc.addBar(0, 130, 740, 1);
        tsc.addText(20, 145, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1,
                newBillRecordEntity.getSendSite() + " " + newBillRecordEntity.getSendCode());
        tsc.addText(390, 145, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1,
                newBillRecordEntity.getArriveSite() + " " + newBillRecordEntity.getDispatchCode());
        tsc.addBar(0, 185, 740, 1);
        tsc.addText(20, 200, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1,
                "主单号:" + newBillRecordEntity.getBillCode() + "  重量:" + newBillRecordEntity.getWeight() + "KG  " + registerDate);
        tsc.addText(20, 250, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1,
                "地址:" + newBillRecordEntity.getAcceptManAddress());
        tsc.addBar(0, 300, 740, 1);
        tsc.addText(20, 320, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1,
                newBillRecordEntity.getSendgoodsType() + " " + newBillRecordEntity.getGoodsName());
        tsc.addText(390, 320, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1,
                "件数:" + page + "/" + number);
        tsc.addText(20, 380, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1,
                "打印时间:" + DateUtils.getCurrentTime());
        tsc.addPrint(1, 1);
        return tsc;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        closeport();
    }
}
