/*
 * Looks up one waybill on the server and hands the loaded record to a printer screen for
 * reprinting. After the views are bound and listeners set, a bill code can be typed, scanned or
 * passed in by the launching intent. getBillMSG clears the screen, sends the code, and on success
 * stores the result in newBillRecordEntity, fills the text views and copies them into the "Print"
 * preferences; any error wipes those preferences instead. The print button first gets location
 * permission on Android 6.0 and up, then startUp lets the user pick one of three print screens.
 * Each print screen gets the same BillData extra.
 */
package com.bralaren.activity.sutong;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.printer.demo.LableGReZhuPrintActivity;
import com.printer.demo.LableReZhuPrintActivity;
import com.bralaren.asynctask.getBillDataAsyncTask;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.dialog.SelectPrintTypeDialog;
import com.bralaren.entity.BillData;
import com.bralaren.util.JsonUtils;
import com.bralaren.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运单补打
 */
public class ReZhuPrintActivity extends ScanBaseActivity {

    ImageView ivScan;
    Button btQryBillCode;
    Button btPrint;
    TextView tvBillCode;
    TextView tvArriveSite;
    TextView tvTransferCenter;
    TextView tvAcceptManAddress;
    TextView tvWeight;
    TextView tvPieceNumber;
    EditText etBillCode;
    String registerDate = "";
    /**
     * The record from the last successful query, or null; startUp refuses to print while it is
     * null.
     */
    BillData newBillRecordEntity;
    String AcceptMan = "";
    String AcceptPhone = "";
    String GoodsName = "";
    String SendWay = "";
    String TransWay = "";
    String PackType = "";
    /**
     * Request code matched in onRequestPermissionsResult to recognise the answer to the location
     * request made here.
     */
    private final int REQUEST_CODE_ASK_RUNTIME_PERMISSIONS = 124;
    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhu_reprint);
        initView();
        initEvent();
        // Runs last because it may start a query that writes into views bound by initView.
        initData();

    }

    private void initData() {
        String code = getIntent().getStringExtra("billCode");
        // With no "billCode" extra the screen waits for manual entry or a scan; with one it
        // queries straight away.
        if (code != null) {
            etBillCode.setText(code);
            getBillMSG();
        }
    }

    private void initUI() {
        // Runs only after a successful query, so newBillRecordEntity is non-null here.
        tvBillCode.setText(newBillRecordEntity.getBILL_CODE());
        // Name, phone and address go into one line; Java string concatenation writes any null
        // getter result as the text "null".
        tvArriveSite.setText("姓名:" + newBillRecordEntity.getACCEPT_MAN() + "    手机号:" + newBillRecordEntity.getACCEPT_MAN_PHONE() + "    地址:" + newBillRecordEntity.getACCEPT_MAN_ADDRESS());
        tvTransferCenter.setText(newBillRecordEntity.getDESTINATION());
        // The piece count, with its suffix, goes into tvAcceptManAddress; tvPieceNumber is left as
        // clear() set it.
        tvAcceptManAddress.setText(newBillRecordEntity.getPIECE_NUMBER() + "件");
        tvWeight.setText(newBillRecordEntity.getSETTLEMENT_WEIGHT() + "");
        // Must come after the views are filled, since saveToSP reads its values back from them.
        saveToSP();
    }

    private void getBillMSG() {
        // Dropping the old record first means a failed or empty reply cannot leave a stale bill
        // printable.
        newBillRecordEntity = null;
        clear();
        progressDialog.show();
        AbsBaseAsyncTask<BillData> absBaseAsyncTask = new getBillDataAsyncTask<>(new AbsHttpRespon(this) {
            @Override
            public void onSucess(HttpFilter baseFilter) {
                // A reply with null data leaves the record null and the screen blank, and does not
                // touch the saved preferences.
                if (baseFilter.getData() != null) {

                    newBillRecordEntity = (BillData) baseFilter.getData();
                    initUI();
                }

            }

            @Override
            public void otherError(String message) {
                // Each error path keeps the base handling and also resets the saved print data, so
                // the preferences never describe a bill that failed to load.
                super.otherError(message);
                clearSP();
            }

            @Override
            public void serviceError(String message) {
                super.serviceError(message);
                clearSP();
            }

            @Override
            public void JsonError(String message) {
                super.JsonError(message);
                clearSP();
            }

            @Override
            public void onNext() {
                // Dismisses the progress dialog shown before the request was started.
                progressDialog.dismiss();
            }
        });

        absBaseAsyncTask.setUrl("http://203.0.113.10:5889/AndroidService/m8/getbillData.do");
        Map<String, String> params = new HashMap<>();
        // The code is trimmed before sending, so " 123 " is queried as "123".
        params.put("billCode", etBillCode.getText().toString().trim());
        absBaseAsyncTask.execute(params);
    }

    private void initEvent() {
        ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zxScan();
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btQryBillCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check uses the untrimmed text, so input of only spaces passes and is then
                // sent as an empty code.
                if (TextUtils.isEmpty(etBillCode.getText().toString())) {
                    ToastUtils.show(ReZhuPrintActivity.this, "请输入运单号");
                } else {
                    getBillMSG();
                }
            }
        });
        btPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Printing always goes through the permission check, which calls startUp once
                // access is settled.
                checkRuntimePermission();
            }
        });
    }

    private void startUp() {
        //运单打印
        if (newBillRecordEntity != null) {
            final SelectPrintTypeDialog dialog = new SelectPrintTypeDialog();
            dialog.setListener(new SelectPrintTypeDialog.OnSelectListener() {
                @Override
                public void onSelect(int type) {
                    // Type 1, 2 and 3 each open a different print screen with the record as the
                    // "billData" extra; any other value does nothing and leaves the dialog open.
                    switch (type) {
                        case 1:
                            //G1型打印
                            Intent intent = new Intent(ReZhuPrintActivity.this, LableGReZhuPrintActivity.class);
                            intent.putExtra("billData", newBillRecordEntity);
                            startActivity(intent);
                            dialog.dismiss();
                            break;
                        case 2:
                            // Logs the record as JSON before the type 2 screen is opened.
                            Log.i("TAG", JsonUtils.toJson(newBillRecordEntity));
                            Intent lableIntent = new Intent(ReZhuPrintActivity.this, LableReZhuPrintActivity.class);
                            lableIntent.putExtra("billData", newBillRecordEntity);
                            startActivity(lableIntent);
                            dialog.dismiss();
                            break;
                        case 3:
                            Intent fushitongIntent = new Intent(ReZhuPrintActivity.this, FushitongZhuPrintActivity.class);
                            fushitongIntent.putExtra("billData", newBillRecordEntity);
                            startActivity(fushitongIntent);
                            dialog.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });
            // Uses the platform fragment manager, so SelectPrintTypeDialog must be a platform
            // DialogFragment.
            dialog.show(getFragmentManager(), "dialog");

        } else {
            ToastUtils.show(this, "请先查询数据");
        }
    }

    /**
     * android6.0及以上要运行时动态获取权限
     */
    private void checkRuntimePermission() {
        // Below API 23 permissions are granted at install time, so printing starts without any
        // runtime check.
        if (Build.VERSION.SDK_INT < 23) {
            startUp();
            return;
        }

        // 检查是否有相应的权限
        final List<String> permissionsList = new ArrayList<>();
        // Each permission not yet granted is added to the list; with both granted the list stays
        // empty.
        addPermissionIfRequired(permissionsList, Manifest.permission.ACCESS_COARSE_LOCATION);
        addPermissionIfRequired(permissionsList, Manifest.permission.ACCESS_FINE_LOCATION);

        if (permissionsList.isEmpty()) {// 如果所有的权限都授予了
            startUp();
            return;
        }

        // 一次请求所有未授予的权限
        AlertDialog alert = new AlertDialog.Builder(this)
                .setMessage("我们需要定位权限保证蓝牙的正常运行")
                .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the permissions still missing are requested, all in one call; the
                        // answer arrives in onRequestPermissionsResult.
                        String[] permissions = permissionsList.toArray(new String[permissionsList.size()]);
                        ActivityCompat.requestPermissions(ReZhuPrintActivity.this ,permissions, REQUEST_CODE_ASK_RUNTIME_PERMISSIONS);
                    }
                })
                .create();
        // Touching outside does not close the explanation, but the back key can still cancel it,
        // and then nothing is requested and printing does not start.
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (REQUEST_CODE_ASK_RUNTIME_PERMISSIONS == requestCode) {
            // 处理请求权限的响应
            Map<String, Integer> perms = new HashMap<>();
            // 初始化
            perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
            // Both permissions start as granted, so one left out of the results keeps that
            // default. For example, if only fine location was requested and then denied, coarse
            // still reads as granted and printing starts.
            perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);

            // 填充权限结果
            for (int i = 0; i < permissions.length; i++) {
                // Each reported result overwrites its default; an empty result array leaves both
                // defaults in place.
                perms.put(permissions[i], grantResults[i]);
            }

            boolean isLocationGranted = true;
            // Only the coarse-location result decides whether printing goes ahead.
            if (perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                isLocationGranted = false;
            }
            if (isLocationGranted) {
                startUp();
                return;
            } else {
                AlertDialog alert = new AlertDialog.Builder(this)
                        .setMessage("我们需要定位权限保证蓝牙的正常运行")
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // Opens this app's system settings page so the user can grant
                                    // the permission; on return nothing rechecks it, and the print
                                    // button has to be pressed again.
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                } catch (Exception e) {
                                    // A failure to open settings is only logged; the dialog is
                                    // already closed and nothing else happens.
                                    e.printStackTrace();
                                }

                            }
                        })
                        .create();
                alert.setCanceledOnTouchOutside(false);
                alert.show();
            }
        } else {
            // Other request codes go to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 如果没有相关的权限则添加到需要申请的权限集合中
     */
    private boolean addPermissionIfRequired(List<String> permissionsList, String permission) {
        // Returns true when the permission is already held, and false after adding it to the list.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return false;
        }
        return true;
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.title_back);
        tvBillCode = (TextView) findViewById(R.id.tvBillCode);
        tvArriveSite = (TextView) findViewById(R.id.tvArriveSite);
        tvTransferCenter = (TextView) findViewById(R.id.tvTransferCenter);
        tvAcceptManAddress = (TextView) findViewById(R.id.tvAcceptManAddress);
        tvWeight = (TextView) findViewById(R.id.tvWeight);
        tvPieceNumber = (TextView) findViewById(R.id.tvPieceNumber);
        etBillCode = (EditText) findViewById(R.id.etBillCode);
        btQryBillCode = (Button) findViewById(R.id.btQryBillCode);
        ivScan = (ImageView) findViewById(R.id.ivScan);
        btPrint = (Button) findViewById(R.id.btPrint);

    }

    /**
     * Stores the displayed fields under the "Print" preferences file using keys that end in 1.
     */
    private void saveToSP() {
        // 保存到偏好设置
        SharedPreferences sp = getSharedPreferences("Print", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("arriveSite1", tvArriveSite.getText().toString()
                .trim());
        editor.putString("billCode1", tvBillCode.getText().toString()
                .trim());
        editor.putString("transferCenter1", tvTransferCenter
                .getText().toString().trim());
        editor.putString("pieceNumber1", tvPieceNumber.getText()
                .toString().trim());

        editor.putString("acceptManAddress1",
                tvAcceptManAddress.getText().toString().trim());
        // The register date is always written as an empty string here.
        editor.putString("registerDate1", "");
        editor.putString("weight1", tvWeight.getText().toString()
                .trim());
        // The AcceptMan and AcceptPhone fields are written as they stand.
        editor.putString("AcceptMan1", AcceptMan);
        editor.putString("AcceptPhone1", AcceptPhone);
        // commit writes synchronously on the calling thread, so the values are on disk before the
        // next step runs.
        editor.commit();
    }

    private void clear() {
        tvBillCode.setText("");
        tvAcceptManAddress.setText("");
        tvTransferCenter.setText("");
        tvPieceNumber.setText("");
        tvArriveSite.setText("");
        tvWeight.setText("");
    }

    /**
     * Resets a wider set of print keys than saveToSP writes; pieceNumber1 goes back to "1" while
     * the rest become empty.
     */
    private void clearSP() {
        // 清空偏好设置中的打印数据
        SharedPreferences sp = getSharedPreferences("Print", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("sendSite1", "");
        editor.putString("arriveSite1", "");
        editor.putString("billCode1", "");
        editor.putString("transferCenter1", "");
        editor.putString("pieceNumber1", "1");
        editor.putString("acceptManAddress1", "");
        editor.putString("registerDate1", "");
        editor.putString("billCodeSub1", "");
        editor.putString("weight1", "");
        editor.putString("AcceptMan1", "");
        editor.putString("AcceptPhone1", "");
        editor.putString("GoodsName1", "");
        editor.putString("registerDateAll1", "");
        editor.putString("dispatchFinanceCenter1", "");
        editor.putString("sendgoodsType1", "");
        editor.putString("dispatchCenter", "");
        editor.putString("sendCode", "");
        editor.putString("dispatchCode", "");
        editor.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the visible fields as the screen is destroyed; the saved preferences are kept.
        clear();
    }

    @Override
    protected void scan() {
        super.scan();
    }

    @Override
    protected void scanComplete() {
        super.scanComplete();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A scan result only fills the bill code field; the user still has to press query.
            case SCAN:
                if (resultCode == RESULT_OK && data != null) {
                    String billcode = data.getStringExtra("Code");
                    etBillCode.setText(billcode);
                }
                break;

        }
    }

    @Override
    protected void zxScan() {
        // With no embedded scanner a ZXingActivity is started, and its "Code" result arrives in
        // onActivityResult; otherwise the existing scanner is stopped and started again to scan
        // anew.
        if (zxScanner == null) {
            startActivityForResult(new Intent(this, ZXingActivity.class), SCAN);// 启动ZXingActivity
        } else { // 重新启动扫描
            zxScanner.stop();
            zxScanner.start();
        }
    }

    @Override
    protected boolean isBillcodeExists(String billCode) {
        // Always reports that the code is not yet known, so no scanned code is rejected as a
        // duplicate here.
        return false;
    }

}
