/*
 * Looks up a waybill by its bill code and hands the record to one of three print screens. The code
 * can be typed, scanned, or passed in the launching intent. getBillMSG clears the views and posts
 * the code to a remote service. On success it keeps the first returned record in
 * newBillRecordEntity, fills the views through initUI, and mirrors them into the "Print" shared
 * preferences through saveToSP. Each error callback wipes those preferences with clearSP instead.
 * The print button only opens the printer choice once a lookup has set newBillRecordEntity; before
 * that it just shows a toast.
 */
package com.bralaren.activity.sutong;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.printer.demo.LableRePrint1Activity;
import com.printer.demo.LableRePrintActivity;
import com.bralaren.asynctask.getBillMSGAsyncTask;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.dialog.SelectPrintTypeDialog;
import com.bralaren.entity.NewBillRecordEntity;
import com.bralaren.util.GsonTools;
import com.bralaren.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * progressDialog, the SCAN request code and zxScanner are not declared here and come from
 * ScanBaseActivity.
 */
public class RePrintActivity extends ScanBaseActivity {

    private ImageView ivBack;
    TextView tvBillCode;
	TextView tvSendSite ;
	TextView tvAcceptManAddress;
	TextView tvArriveSite;
	TextView tvTransferCenter;
	TextView tvPieceNumber;
	TextView tvWeight;
	EditText etBillCode;
	Button btQryBillCode;
	Button btPrint;
	ImageView ivScan;

    String registerDate = "";
    String AcceptMan = "";
    String AcceptPhone = "";
    String GoodsName = "";
    String SendWay = "";
    String TransWay = "";
    String PackType = "";
    /**
     * Holds the whole server response, but only its first element is ever shown or printed.
     */
    List<NewBillRecordEntity> list = new ArrayList<>();
    /**
     * The record currently on screen; null means no successful lookup yet, and btPrint checks
     * exactly this before offering to print.
     */
    NewBillRecordEntity newBillRecordEntity ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reprint);
        initView();
        initEvent();
        initData();
    }

    /**
     * A lookup starts on its own only when the launching intent carries a "billCode" extra;
     * otherwise the screen waits for a typed or scanned code.
     */
    private void initData() {
        Intent intent = getIntent();
        String billCode = intent.getStringExtra("billCode");
        if (billCode != null) {
            etBillCode.setText(billCode);
            getBillMSG();
        }
    }

    /**
     * Numeric fields are joined with "" to turn them into text, and saveToSP is called last
     * because it reads several values back out of these views.
     */
    private void initUI() {
        tvBillCode.setText(newBillRecordEntity.getBillCode());
        tvSendSite.setText(newBillRecordEntity.getSendSite());
        tvArriveSite.setText(newBillRecordEntity.getArriveSite());
        tvTransferCenter.setText(newBillRecordEntity.getTransferCenter());
        tvPieceNumber.setText(newBillRecordEntity.getPieceNumber()+"");
        tvAcceptManAddress.setText(newBillRecordEntity.getAcceptManAddress());
        tvWeight.setText(newBillRecordEntity.getWeight()+"");
        saveToSP();
    }

    private void getBillMSG() {
        // Resetting the record before the request means a failed or empty lookup leaves printing
        // disabled instead of printing the previous bill.
        newBillRecordEntity = null;
        clear();
        progressDialog.show();
        AbsBaseAsyncTask<List<NewBillRecordEntity>> absBaseAsyncTask = new getBillMSGAsyncTask<>(new AbsHttpRespon<List<NewBillRecordEntity>>(this){
            @Override
            public void onSucess(HttpFilter<List<NewBillRecordEntity>> lHttpFilter) {
                // A null or empty list is treated as no result: the fields stay blank, the record
                // stays null, and no error callback runs, so the stored preferences are left as
                // they were.
                if (lHttpFilter.getData()!=null && !lHttpFilter.getData().isEmpty()) {
                    list = lHttpFilter.getData();
                    newBillRecordEntity = list.get(0);
                    Gson gson = GsonTools.getGson();
                    String s = gson.toJson(newBillRecordEntity);
                    Log.i("TAG", s);
                    initUI();
                }
            }

            @Override
            public void otherError(String error) {
                // Each error callback keeps the default handling and then clears the stored print
                // data, so the previous bill's values do not remain in the preferences.
                super.otherError(error);
                clearSP();
            }

            @Override
            public void serviceError(String error) {
                super.serviceError(error);
                clearSP();
            }

            @Override
            public void JsonError(String error) {
                super.JsonError(error);
                clearSP();
            }

            @Override
            public void onNext() {
                // Closes the progress dialog that getBillMSG showed just before starting the
                // request.
                progressDialog.dismiss();
            }
        });

        String url = "http://203.0.113.10:5889/AndroidService/m8/qryBillSub.do";
        absBaseAsyncTask.setUrl(url);
        Map<String,String> map = new HashMap<>();
        // The code is trimmed here, while the query button checks emptiness on the untrimmed text,
        // so input made only of spaces is sent as an empty code.
        map.put("billCode", etBillCode.getText().toString().trim());
        absBaseAsyncTask.execute(map);
    }



    private void initEvent() {
        ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zxScan();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btQryBillCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only checks that something was entered; the lookup itself runs in getBillMSG.
                if (TextUtils.isEmpty(etBillCode.getText().toString())) {
                    ToastUtils.show(RePrintActivity.this, "请输入运单号");
                } else {
                    getBillMSG();
                }
            }
        });

        btPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // newBillRecordEntity is set only by a successful lookup, so this branch needs a
                // query to have returned at least one record.
                if (newBillRecordEntity !=null) {
                    final SelectPrintTypeDialog dialog = new SelectPrintTypeDialog();
                    dialog.setListener(new SelectPrintTypeDialog.OnSelectListener() {
                        @Override
                        public void onSelect(int type) {
                            // Types 1, 2 and 3 each open a different print activity with the same
                            // two extras: the record and "buPrint" set to true. Any other value
                            // does nothing and leaves the dialog open.
                            switch (type) {
                                case 1:
                                    Intent intent = new Intent(RePrintActivity.this,LableRePrint1Activity.class);
                                    // Passing the entity through putExtra requires
                                    // NewBillRecordEntity to be Serializable or Parcelable.
                                    intent.putExtra("newBillRecordEntity", newBillRecordEntity);
                                    intent.putExtra("buPrint", true);
                                    startActivity(intent);
                                    dialog.dismiss();
                                    break;
                                case 2:
                                    Intent lableIntent = new Intent(RePrintActivity.this,LableRePrintActivity.class);
                                    lableIntent.putExtra("newBillRecordEntity", newBillRecordEntity);
                                    lableIntent.putExtra("buPrint", true);
                                    startActivity(lableIntent);
                                    dialog.dismiss();
                                    break;
                                case 3:
                                    Intent fushitongIntent = new Intent(RePrintActivity.this,FushitongPrintActivity.class);
                                    fushitongIntent.putExtra("newBillRecordEntity", newBillRecordEntity);
                                    fushitongIntent.putExtra("buPrint", true);
                                    startActivity(fushitongIntent);
                                    dialog.dismiss();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    dialog.show(getFragmentManager(), "dialog");
                } else {
                    ToastUtils.show(RePrintActivity.this, "请先查询数据");
                }

            }
        });
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.title_back);
        tvBillCode = (TextView) findViewById(R.id.tvBillCode);
        tvSendSite = (TextView) findViewById(R.id.tvSendSite);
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

    private void saveToSP() {
        // Fields shown on screen are copied from the views, trimmed; the rest are taken straight
        // from the entity, so initUI must have filled the views first.
        SharedPreferences sp = getSharedPreferences("Print", MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("sendSite1", tvSendSite.getText().toString().trim());
        edit.putString("arriveSite1", tvArriveSite.getText().toString().trim());
        edit.putString("billCode1", tvBillCode.getText().toString().trim());
        edit.putString("transferCenter1", tvTransferCenter.getText().toString().trim());
        edit.putString("pieceNumber1", tvPieceNumber.getText().toString().trim());
        edit.putString("acceptManAddress1", tvAcceptManAddress.getText().toString().trim());
        String registerDate = newBillRecordEntity.getRegisterDate();
        // Keeps only the first 10 characters, and only when the value is longer than 10. A
        // 19-character value keeps its first 10; a value of exactly 10 characters, null or empty
        // is stored as "".
        edit.putString("registerDate1", (registerDate != null && !"".equals(registerDate) && registerDate.length()>10) ? registerDate.substring(0, 10) : "");
        edit.putString("billCodeSub1", newBillRecordEntity.getBillCodeSub());
        edit.putString("weight1", tvWeight.getText().toString().trim());
        edit.putString("AcceptMan1", AcceptMan);
        edit.putString("AcceptPhone1", AcceptPhone);
        edit.putString("GoodsName1", newBillRecordEntity.getGoodsName());
        // Unlike registerDate1, this key keeps the untrimmed full value, which may be null.
        edit.putString("registerDateAll1", registerDate);
        edit.putString("dispatchFinanceCenter1", newBillRecordEntity.getDispatchFinanceCenter());
        edit.putString("sendgoodsType1", newBillRecordEntity.getSendgoodsType());
        edit.putString("dispatchCenter", newBillRecordEntity.getDispatchCenter());
        edit.putString("sendCode",newBillRecordEntity.getSendCode());
        edit.putString("dispatchCode",newBillRecordEntity.getDispatchCode());
        // commit writes synchronously and returns only after the write, so the values are in place
        // before the user can pick a print screen.
        edit.commit();
    }

    private void clear() {
        tvBillCode.setText("");
        tvSendSite.setText("");
        tvAcceptManAddress.setText("");
        tvTransferCenter.setText("");
        tvPieceNumber.setText("");
        tvArriveSite.setText("");
        tvWeight.setText("");
    }
    //清空缓存信息
    private void clearSP() {
        SharedPreferences sp = getSharedPreferences("Print", MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Writes the same keys that saveToSP fills, so no stale value from the last successful
        // lookup survives an error.
        edit.putString("sendSite1", "");
        edit.putString("arriveSite1", "");
        edit.putString("billCode1", "");
        edit.putString("transferCenter1", "");
        // pieceNumber1 resets to "1", while every other key resets to an empty string.
        edit.putString("pieceNumber1", "1");
        edit.putString("acceptManAddress1", "");
        edit.putString("registerDate1", "");
        edit.putString("billCodeSub1", "");
        edit.putString("weight1", "");
        edit.putString("AcceptMan1","");
        edit.putString("AcceptPhone1","");
        edit.putString("GoodsName1", "");
        edit.putString("registerDateAll1", "");
        edit.putString("dispatchFinanceCenter1", "");
        edit.putString("sendgoodsType1", "");
        edit.putString("dispatchCenter", "");
        edit.putString("sendCode","");
        edit.putString("dispatchCode","");
        edit.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
        // A scan result only fills the input field; the user still has to press the query button
        // to look the code up.
        if (requestCode == SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                String billcode = data.getStringExtra("Code");
                etBillCode.setText(billcode);
            }
        }
    }

    @Override
    protected boolean isBillcodeExists(String code) {
        // Reports every code as not yet present.
        return false;
    }

    @Override
    protected void zxScan() {
        // Without an embedded scanner, ZXingActivity is opened for a result under SCAN, which
        // onActivityResult handles. With one, the scanner is stopped and started again to begin a
        // fresh scan.
        if (null == zxScanner) {
            Intent intent = new Intent(RePrintActivity.this, ZXingActivity.class);
            startActivityForResult(intent, SCAN);
        } else {
            zxScanner.stop();
            zxScanner.start();
        }
    }
}
