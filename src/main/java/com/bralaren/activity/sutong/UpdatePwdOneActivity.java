/*
 * First step of a password reset: the user enters a phone number, asks the server for a
 * verification code, then types that code to move on. getCode sends the phone number signed and
 * Base64-encoded, and on success keeps the reply text in msgCode. The Next button runs validate,
 * which checks the typed code against msgCode. Only then does it pass phone and code to
 * UpdatePwdTwoActivity and close this screen, so a code request must succeed before Next can pass.
 */
package com.bralaren.activity.sutong;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bralaren.commom.BaseActivity;
import com.bralaren.util.Constant;
import com.bralaren.util.MD5Util;
import com.bralaren.util.ToastUtil;

import java.util.HashMap;

public class UpdatePwdOneActivity extends BaseActivity {

    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.btn_code)
    Button btnCode;
    @Bind(R.id.btn_next)
    Button btnNext;
    /**
     * Reply string from a successful code request; it stays null until one succeeds, so validate
     * rejects every code before that.
     */
    private String msgCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd_one);
        // Must follow setContentView so the bound views exist, because initListener relies on
        // those fields being non-null.
        ButterKnife.bind(this);
        initListener();
    }

    private void initListener() {
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here; the number's format is left to the server.
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    ToastUtil.showCenterToast(mContext, "请输入手机号码");
                    return;
                }
                getCode();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    Intent intent = new Intent(mContext, UpdatePwdTwoActivity.class);
                    intent.putExtra("phone", etPhone.getText().toString());
                    intent.putExtra("code", etCode.getText().toString());
                    startActivity(intent);
                    // finish removes this step from the back stack, so pressing back on step two
                    // does not return here.
                    finish();
                }
            }
        });
    }

    private boolean validate() {
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtil.showCenterToast(mContext, "请输入手机号码");
            return false;
        }
        if (TextUtils.isEmpty(etCode.getText().toString())) {
            ToastUtil.showCenterToast(mContext, "请输入验证码");
            return false;
        }
        // equals with a null msgCode returns false, so this check fails until a code request has
        // succeeded.
        if (!etCode.getText().toString().equals(msgCode)) {
            ToastUtil.showCenterToast(mContext, "验证码输入错误，请重新输入");
            return false;
        }
        return true;
    }

    private void getCode() {
        HashMap<String, String> map = new HashMap<>();
        String phone = etPhone.getText().toString();
        // sign is the hash of the phone number joined with Constant.DIR_KEY, and data carries the
        // same phone number Base64-encoded with the DEFAULT flags.
        map.put("sign", MD5Util.hashKeyForDisk(phone + Constant.DIR_KEY));
        map.put("data", Base64.encodeToString(phone.getBytes(), Base64.DEFAULT));

        onNetPostRequestHeader(Constant.DRI_CODE, map, true, new OnSuccessListener() {
            @Override
            public void onSuccess(String msg) {
                ToastUtil.showCenterToast(mContext, "发送成功，请注意查收");
                // A later successful request overwrites this value, so only the most recent reply
                // matches.
                msgCode = msg;
            }

            @Override
            public void onFailed(String msg) {
                ToastUtil.showCenterToast(mContext, msg);
            }
        });
    }
}
