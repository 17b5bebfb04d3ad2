/*
 * Shows one bill handed over by the launching screen and lets the user send it to one of three
 * label printing screens. onCreate finds the views, wires the back and print buttons, then copies
 * the incoming list item into a BillData and writes its fields into the views; this order matters
 * because initData ends in initUI, which needs the views already found. Pressing print first
 * checks the coarse and fine location permissions. When they are held, or when the request result
 * grants coarse location, startUp shows the print type dialog; otherwise a dialog points the user
 * to the app's system settings.
 */
package com.bralaren.activity.sutong;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.printer.demo.LableGReZhuPrintActivity;
import com.printer.demo.LableReZhuPrintActivity;
import com.bralaren.dialog.SelectPrintTypeDialog;
import com.bralaren.entity.BillData;
import com.bralaren.entity.BillListVO;
import com.bralaren.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首按重打印界面
 */

public class SendPrintActivity extends ScanBaseActivity{
    /**
     * In initUI, tvArriveSite shows the receiver's name, phone and address, tvTransferCenter the
     * destination, tvAcceptManAddress the piece count and tvWeight the settlement weight;
     * tvPieceNumber is looked up but not written here.
     */
    TextView tvBillCode,tvArriveSite,tvTransferCenter,tvAcceptManAddress,tvWeight,tvPieceNumber;
    Button btPrint;
    private ImageView ivBack;
    /**
     * Created in initData before any field is copied, so it is non-null once onCreate finishes;
     * startUp still checks it and shows a toast when it is null.
     */
    BillData newBillRecordEntity;
    String registerDate = "";
    String AcceptMan = "";
    String AcceptPhone = "";
    String GoodsName = "";
    String SendWay = "";
    String TransWay = "";
    String PackType = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_reprint);
        initView();
        initEvent();
        initData();
    }

    private void initData() {
        // The launching intent must carry a BillListVO.Item under "bean"; without it bean is null
        // and the first getter call throws a NullPointerException.
        BillListVO.Item bean = (BillListVO.Item) getIntent().getSerializableExtra("bean");
        newBillRecordEntity = new BillData();
        newBillRecordEntity.setBILL_CODE(bean.getBillCode());
        newBillRecordEntity.setSEND_DATE(bean.getSendDate());
        // The piece number arrives as text and is parsed here, so "3" becomes 3, while a null,
        // empty or non-numeric value throws NumberFormatException and ends onCreate.
        newBillRecordEntity.setPIECE_NUMBER(Integer.parseInt(bean.getPieceNumber()));
        newBillRecordEntity.setSETTLEMENT_WEIGHT(bean.getSettlementWeight());
        newBillRecordEntity.setPAYMENT_TYPE(bean.getPaymentType());
        newBillRecordEntity.setSEND_MAN(bean.getSendMan());
        newBillRecordEntity.setSEND_MAN_PHONE(bean.getSendManPhone());
        newBillRecordEntity.setSEND_MAN_ADDRESS(bean.getSendManAddress());
        newBillRecordEntity.setACCEPT_MAN(bean.getAcceptMan());
        newBillRecordEntity.setACCEPT_MAN_PHONE(bean.getAcceptManPhone());
        newBillRecordEntity.setACCEPT_MAN_ADDRESS(bean.getAcceptManAddress());
        newBillRecordEntity.setDISPATCH_MODE(bean.getDispatchMode());
        newBillRecordEntity.setGOODS_NAME(bean.getGoodsName());
        newBillRecordEntity.setSEND_SITE(bean.getSendSite());
        newBillRecordEntity.setOVER_WEIGHT_PIECE(bean.getOverWeightPiece());
        newBillRecordEntity.setR_BILLCODE(bean.getRbillCode());
        newBillRecordEntity.setBL_RETURN_BILL(bean.getBlReturnBill());
        newBillRecordEntity.setINSURE_VALUE(bean.getInsureValue());
        newBillRecordEntity.setTOPAYMENT(bean.getTopayment());
        newBillRecordEntity.setFREIGHT(bean.getFreight());
        newBillRecordEntity.setBL_INTO_WAREHOUSE(bean.getBlIntoWarehouse());
        initUI();
    }

    private void initUI() {
        tvBillCode.setText(newBillRecordEntity.getBILL_CODE());
        // The three receiver details share one line, in the form 姓名:<name>    手机号:<phone>
        // 地址:<address>; string concatenation prints a null field as the word null.
        tvArriveSite.setText("姓名:" + newBillRecordEntity.getACCEPT_MAN() + "    手机号:" + newBillRecordEntity.getACCEPT_MAN_PHONE() + "    地址:" + newBillRecordEntity.getACCEPT_MAN_ADDRESS());
        tvTransferCenter.setText(newBillRecordEntity.getDESTINATION());
        // The count gets the 件 suffix, so 3 pieces read 3件.
        tvAcceptManAddress.setText(newBillRecordEntity.getPIECE_NUMBER() + "件");
        // Appending an empty string turns the weight into text whatever its type.
        tvWeight.setText(newBillRecordEntity.getSETTLEMENT_WEIGHT() + "");
    }

    private void initEvent() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Printing never starts directly: it goes through the permission check, which
                // calls startUp once location access is held.
                checkRuntimePermission();
            }
        });

    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.title_back);
        tvBillCode = (TextView) findViewById(R.id.tvBillCode);
        tvArriveSite = (TextView) findViewById(R.id.tvArriveSite);
        tvTransferCenter = (TextView) findViewById(R.id.tvTransferCenter);
        tvAcceptManAddress = (TextView) findViewById(R.id.tvAcceptManAddress);
        tvWeight = (TextView) findViewById(R.id.tvWeight);
        tvPieceNumber = (TextView) findViewById(R.id.tvPieceNumber);
        btPrint = (Button) findViewById(R.id.btPrint);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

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
    }

    /**
     * Reports every bill code as not yet recorded, since this screen keeps no scan records.
     */
    @Override
    protected boolean isBillcodeExists(String billCode) {
        return false;
    }

    /**
     * Every print type gets the same bill under "billData" with "type" set to 1. Type 1 opens
     * LableGReZhuPrintActivity, 2 opens LableReZhuPrintActivity and 3 opens FushitongZhuPrintActivity.
     * Any other value leaves the dialog open.
     */
    private void startUp() {
        if (newBillRecordEntity != null) {
            SelectPrintTypeDialog dialog = new SelectPrintTypeDialog();
            dialog.setListener(new SelectPrintTypeDialog.OnSelectListener() {
                @Override
                public void onSelect(int type) {
                    switch (type) {
                        case 1:
                            Intent intent = new Intent(SendPrintActivity.this,LableGReZhuPrintActivity.class);
                            intent.putExtra("billData",newBillRecordEntity);
                            intent.putExtra("type",1);
                            startActivity(intent);
                            dialog.dismiss();
                            break;
                        case 2:
                            Intent lableIntent = new Intent(SendPrintActivity.this,LableReZhuPrintActivity.class);
                            lableIntent.putExtra("billData",newBillRecordEntity);
                            lableIntent.putExtra("type",1);
                            startActivity(lableIntent);
                            dialog.dismiss();
                            break;
                        case 3:
                            Intent fushitongIntent = new Intent(SendPrintActivity.this,FushitongZhuPrintActivity.class);
                            fushitongIntent.putExtra("billData",newBillRecordEntity);
                            fushitongIntent.putExtra("type",1);
                            startActivity(fushitongIntent);
                            dialog.dismiss();
                            break;

                    }
                }
            });
            // The dialog is added through the activity's FragmentManager under the tag "dialog";
            // the listener reads newBillRecordEntity when a type is picked, not when the dialog is
            // created.
            dialog.show(getFragmentManager(), "dialog");
        } else {
            ToastUtils.show(this, "请先查询数据");
        }
    }
    /**
     * Links the request made in checkRuntimePermission to its result in
     * onRequestPermissionsResult; results with any other code go to the superclass.
     */
    private final int REQUEST_CODE_ASK_RUNTIME_PERMISSIONS = 124;

    /**
     * 判断是否添加权限，添加了就不再加入,返回值是false的话，代表没有具备这个条件
     */
    private boolean addPermissionIfRequired(List<String> permissionsNeeded, String permission) {
        // Appends the permission to the list only when it is not yet granted and returns false in
        // that case; it returns true when the permission is already held.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(permission);
            return false;
        }
        return true;
    }

    /**
     * 执行判断权限
     * 6.0之后的系统，需要动态获取权限
     */
    private void checkRuntimePermission() {
        // Before API 23 permissions are granted at install time, so there is nothing to request.
        if (Build.VERSION.SDK_INT < 23) {
            startUp();
            return;
        }
        List<String> permissionsNeeded = new ArrayList<>();
        addPermissionIfRequired(permissionsNeeded, Manifest.permission.ACCESS_COARSE_LOCATION);
        addPermissionIfRequired(permissionsNeeded, Manifest.permission.ACCESS_FINE_LOCATION);
        // An empty list means both location permissions are already held, so the dialog opens
        // without a system prompt.
        if (permissionsNeeded.isEmpty()) {
            startUp();
        } else {
            ActivityCompat.requestPermissions(this,
                    permissionsNeeded.toArray(new String[permissionsNeeded.size()]),
                    REQUEST_CODE_ASK_RUNTIME_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (REQUEST_CODE_ASK_RUNTIME_PERMISSIONS == requestCode) {
            // Both permissions start as granted, so one left out of the request because it was
            // already held still counts as granted; the loop then overwrites entries with the
            // actual results.
            Map<String, Integer> perms = new HashMap<String, Integer>();
            perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
            for (int i = 0; i < permissions.length; i++) {
                perms.put(permissions[i], grantResults[i]);
            }
            // Only coarse location decides. For example, if only fine location was requested and
            // then denied, the coarse entry keeps its granted default and printing goes ahead.
            boolean isLocationGranted = perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (isLocationGranted) {
                startUp();
            } else {
                // On denial the dialog offers only a settings button and is not closed by a tap
                // outside it; granting the permission in settings does not reopen the print
                // dialog, so the user must press print again.
                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setMessage("我们需要定位权限保证蓝牙的正常运行,请手动改开启定位权限")
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // Opens this app's details page in system settings, addressed
                                    // by a package URI built from getPackageName(); any failure to
                                    // start it is only logged.
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).create();
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
