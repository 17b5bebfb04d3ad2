/*
 * Sets up a registration screen whose confirm button sends a signed POST request through the base
 * activity's onNetPostRequestHeader. The layout must be set before ButterKnife.bind, because
 * binding looks the views up by id in it. The listener is attached only after binding has filled
 * btnConfirm.
 */
package com.bralaren.activity.sutong;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bralaren.commom.BaseActivity;
import com.bralaren.util.Constant;
import com.bralaren.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 发件员入职界面
 */

public class SendRegisterActivity extends BaseActivity{
    /**
     * Filled by SendRegisterActivity$$ViewBinder when ButterKnife.bind runs in onCreate; null
     * until then.
     */
    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.rb)
    RadioButton rb;
    @Bind(R.id.et_chepai)
    AutoCompleteTextView etChepai;
    @Bind(R.id.fl_chepai)
    FrameLayout flChepai;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_register);
        ButterKnife.bind(this);
        initListener();
    }

    private void initListener() {
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearch();
            }
        });
    }
    private void onSearch(){
        HashMap<String, String> requestMap = new HashMap<>();
        // The sign is MD5Util.hashKeyForDisk of the same literal that is sent as data, followed by
        // Constant.EMP_KEY, so the data value and the signed prefix must change together.
        String sign = "5120701" + Constant.EMP_KEY;// 向服务器提交的签名
        String signResult = MD5Util.hashKeyForDisk(sign);
        requestMap.put("sign", signResult);
        String data="5120701";
        requestMap.put("data", data);

        onNetPostRequestHeader(Constant.EMP_CATINFO, requestMap, true, new OnSuccessListener() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onFailed(String message) {

            }
        });
    }
}
