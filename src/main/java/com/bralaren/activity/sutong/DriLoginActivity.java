/*
 * Driver login. Both fields must be filled before any request is made. The credentials are sent as
 * Base64 JSON together with a hash signature. On success the returned driver is cached, the driver
 * home screen is opened, and this screen finishes with result 101.
 */
package com.bralaren.activity.sutong;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import com.bralaren.commom.BaseActivity;
import com.bralaren.entity.DriLoginBean;
import com.bralaren.entity.DriUserBean;
import com.bralaren.util.Constant;
import com.bralaren.util.DriUserCache;
import com.bralaren.util.JsonUtils;
import com.bralaren.util.MD5Util;
import com.bralaren.util.ToastUtil;

import java.util.HashMap;

/**
 * 司机登录
 */
public class DriLoginActivity extends BaseActivity {
    private EditText etCode;
    private EditText etPwd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dri_login);
        etCode = (EditText) findViewById(R.id.et_code);
        etPwd = (EditText) findViewById(R.id.et_pwd);

        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order, so an empty job number is reported before the password
                // is looked at.
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    ToastUtil.showCenterToast(mContext, "请输入司机工号");
                    return;
                }
                if (TextUtils.isEmpty(etPwd.getText().toString())) {
                    ToastUtil.showCenterToast(mContext, "请输入密码");
                    return;
                }
                login();
            }
        });
        findViewById(R.id.tv_forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, UpdatePwdOneActivity.class));
            }
        });
    }

    private void login() {
        HashMap<String, String> map = new HashMap<>();
        DriLoginBean bean = new DriLoginBean();
        bean.setCarCode(etCode.getText().toString());
        bean.setPassWord(etPwd.getText().toString());

        String json = JsonUtils.toJson(bean);
        // The signature hashes the JSON followed by Constant.DIR_KEY, so the exact JSON string is
        // what gets signed.
        map.put("sign", MD5Util.hashKeyForDisk(json + Constant.DIR_KEY));
        // getBytes uses the platform default charset. Base64.DEFAULT may add line breaks to the
        // encoded text.
        map.put("data", Base64.encodeToString(json.getBytes(), Base64.DEFAULT));
        onNetRequestHeader(Constant.DRI_LOGIN, map, true, new OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                DriUserBean user = JsonUtils.fromJson(data, DriUserBean.class);
                // The cached driver is what the record list and info screens read later, so it is
                // saved before leaving this screen.
                DriUserCache.saveUser(mContext, user);
                startActivity(new Intent(mContext, DriHomeActivity.class));
                // Result 101 goes back to whichever screen started this one.
                setResult(101);
                finish();
            }

            @Override
            public void onFailed(String msg) {
                ToastUtil.showCenterToast(mContext, msg);
            }
        });
    }
}
