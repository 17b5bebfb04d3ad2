/*
 * Second step of a password reset: takes the phone number and verification code passed from
 * UpdatePwdOneActivity, asks for a new password twice and submits all three. A click runs validate
 * first, and only a passing result calls onUpdatePwd. That method serializes the values, signs and
 * encodes them, and on success opens UpdatePwdThreeActivity and closes this screen.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bralaren.commom.BaseActivity;
import com.bralaren.entity.DriUpdateBean;
import com.bralaren.util.Constant;
import com.bralaren.util.JsonUtils;
import com.bralaren.util.MD5Util;
import com.bralaren.util.ToastUtil;

import java.util.HashMap;

public class UpdatePwdTwoActivity extends BaseActivity {
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.et_pwd_confirm)
    EditText etPwdConfirm;
    @Bind(R.id.btn)
    Button btn;
    private String phone;
    private String code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd_two);
        ButterKnife.bind(this);

        // Read once at creation; if the extras are absent these stay null and the bean receives
        // null.
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    onUpdatePwd();
                }
            }
        });
    }

    private boolean validate() {
        if (TextUtils.isEmpty(etPwd.getText().toString())) {
            ToastUtil.showCenterToast(mContext, "请输入新密码");
            return false;
        }
        // Because the first field is already known to be non-empty, this also rejects an empty
        // confirmation; no length or character rules are applied.
        if (!etPwd.getText().toString().equals(etPwdConfirm.getText().toString())) {
            ToastUtil.showCenterToast(mContext, "输入的密码不一致，请重新输入");
            return false;
        }
        return true;
    }

    private void onUpdatePwd() {
        HashMap<String, String> map = new HashMap<>();
        DriUpdateBean bean = new DriUpdateBean();
        bean.setPassWord(etPwd.getText().toString());
        bean.setPhone(phone);
        bean.setAuthCode(code);

        String json = JsonUtils.toJson(bean);
        // The sign is computed over the exact JSON string that is then Base64-encoded into data,
        // so both must come from the same json value.
        map.put("sign", MD5Util.hashKeyForDisk(json + Constant.DIR_KEY));
        map.put("data", Base64.encodeToString(json.getBytes(), Base64.DEFAULT));
        onNetRequestHeader(Constant.DRI_UPDATEPWD, map, true, new OnSuccessListener() {
            @Override
            public void onSuccess(String msg) {
                startActivity(new Intent(mContext, UpdatePwdThreeActivity.class));
                // Finishing here keeps the back button from returning to the password form once
                // the change has succeeded.
                finish();
            }

            @Override
            public void onFailed(String msg) {
                ToastUtil.showCenterToast(mContext, msg);
            }
        });
    }
}
