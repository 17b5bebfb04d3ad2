/*
 * Registers a truck's arrival at the employee's site. A suggestion list of truck numbers is loaded
 * first. A query then fetches the truck's line, sending site and seal numbers. Submitting compares
 * the seal numbers typed in with the sending seals. Every request goes through sign, which uses
 * the employee key.
 */
package com.bralaren.activity.sutong;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.bralaren.commom.BaseActivity;
import com.bralaren.entity.EmpArriveCarBean;
import com.bralaren.entity.EmpFindCarBean;
import com.bralaren.entity.EmpUserBean;
import com.bralaren.entity.RqSendBean;
import com.bralaren.entity.TruckNumBean;
import com.bralaren.util.Constant;
import com.bralaren.util.DateUtils;
import com.bralaren.util.JsonUtils;
import com.bralaren.util.MD5Util;
import com.bralaren.util.ToastUtil;
import com.bralaren.util.UserCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 到车登记
 */
public class EmpArriveRegisterActivity extends BaseActivity {
    private AutoCompleteTextView etTruck;
    private TextView tvLine;
    private TextView tvSendSite;
    private EditText etParking;
    private EditText etSealAhead;
    private EditText etSealMittertor;
    private EditText etSealBackDoor;
    private EditText etReason;

    private EmpUserBean userBean;
    /**
     * Set by a successful query. submit refuses to run while it is null, so a query must come
     * before submitting.
     */
    private EmpFindCarBean car;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emp_arrive_register);
        etTruck = (AutoCompleteTextView) findViewById(R.id.et_truck);
        tvLine = (TextView) findViewById(R.id.tv_line);
        tvSendSite = (TextView) findViewById(R.id.tv_send_site);
        etParking = (EditText) findViewById(R.id.et_parking);
        etSealAhead = (EditText) findViewById(R.id.et_seal_ahead);
        etSealMittertor = (EditText) findViewById(R.id.et_seal_mittertor);
        etSealBackDoor = (EditText) findViewById(R.id.et_seal_back_door);
        etReason = (EditText) findViewById(R.id.et_reason);
        userBean = UserCache.getUser(mContext);
        findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_query).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findCar();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        getTrucks();
    }

    /**
     * Builds the two request parameters: a hash of the payload followed by Constant.EMP_KEY, and
     * the payload in Base64.
     */
    private HashMap<String, String> sign(String payload) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sign", MD5Util.hashKeyForDisk(payload + Constant.EMP_KEY));
        params.put("data", Base64.encodeToString(payload.getBytes(), Base64.DEFAULT));
        return params;
    }

    private void getTrucks() {
        // The payload is the bare site name rather than JSON. The returned truck numbers become
        // drop-down suggestions for the truck field.
        onNetRequestHeader(Constant.EMP_TRUCKNUM, sign(userBean.getSiteName()), false, new OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                List<String> trucks = new ArrayList<>();
                for (TruckNumBean bean : JsonUtils.fromJsonList(data, TruckNumBean.class)) {
                    trucks.add(bean.getTruckNum());
                }
                etTruck.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_dropdown_item_1line, trucks));
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    private void findCar() {
        // Leading and trailing spaces are trimmed, so a truck number of only spaces counts as
        // empty.
        if (TextUtils.isEmpty(etTruck.getText().toString().trim())) {
            ToastUtil.showCenterToast(mContext, "请输入车牌号");
            return;
        }
        RqSendBean rq = new RqSendBean();
        rq.setTruckNum(etTruck.getText().toString().trim());
        rq.setScanSite(userBean.getSiteName());
        // Unlike the other calls, this one goes through the POST variant, with the truck number
        // and site as JSON.
        onNetPostRequestHeader(Constant.EMP_CATINFO, sign(JsonUtils.toJson(rq)), true, new OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                // The queried truck is kept for the seal comparison in submit.
                car = JsonUtils.fromJson(data, EmpFindCarBean.class);
                tvLine.setText(car.getLineName());
                tvSendSite.setText(car.getSendSite());
            }

            @Override
            public void onFailed(String msg) {
                ToastUtil.showCenterToast(mContext, msg);
            }
        });
    }

    private void submit() {
        if (car == null) {
            ToastUtil.showCenterToast(mContext, "请先查询车辆");
            return;
        }
        EmpArriveCarBean bean = new EmpArriveCarBean();
        bean.setTruckNum(etTruck.getText().toString().trim());
        bean.setParkingSpace(etParking.getText().toString().trim());
        // The scan time is taken when submitting, not when the query ran.
        bean.setScanDate(DateUtils.getCurrentTime());
        bean.setScanSite(userBean.getSiteName());
        bean.setScanMan(userBean.getEmpName());
        bean.setSendsealScanAhead(etSealAhead.getText().toString().trim());
        bean.setSendsealScanMittertor(etSealMittertor.getText().toString().trim());
        bean.setSendsealScanBackDoor(etSealBackDoor.getText().toString().trim());
        bean.setComesealAtypismReason(etReason.getText().toString().trim());
        // TextUtils.equals compares the content of each pair. For example, if the car's front seal
        // is "A1" and "A1" is typed, that pair matches. All three pairs must match.
        boolean sealsMatch = TextUtils.equals(bean.getSendsealScanAhead(), car.getSendsealScanAhead())
                && TextUtils.equals(bean.getSendsealScanMittertor(), car.getSendsealScanMittertor())
                && TextUtils.equals(bean.getSendsealScanBackDoor(), car.getSendsealScanBackDoor());
        // A mismatch is allowed only with a reason. If the middle seal was "B2" at sending but
        // "B3" is typed and the reason is empty, nothing is sent.
        if (!sealsMatch && TextUtils.isEmpty(bean.getComesealAtypismReason())) {
            ToastUtil.showCenterToast(mContext, "封签号与发车不一致，请填写原因");
            return;
        }
        onNetRequestHeader(Constant.EMP_ARRIVEREGISTER, sign(JsonUtils.toJson(bean)), true, new OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                ToastUtil.showCenterToast(mContext, "到车登记成功");
                // The screen closes only after the server confirms the registration.
                finish();
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }
}
