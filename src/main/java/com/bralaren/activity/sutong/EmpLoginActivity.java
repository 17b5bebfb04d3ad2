/*
 * Logs a center employee in. login checks both fields, serializes an EmpUserBean holding only code
 * and password to JSON, and sends it signed through BaseActivity's header request. On success the
 * user returned by the server is cached, the home screen is started, and this screen finishes with
 * result 101.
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

import com.bralaren.commom.BaseActivity;
import com.bralaren.entity.EmpUserBean;
import com.bralaren.util.Constant;
import com.bralaren.util.JsonUtils;
import com.bralaren.util.MD5Util;
import com.bralaren.util.ToastUtil;
import com.bralaren.util.UserCache;

import java.util.HashMap;

/**
 * 中心员工登录
 */
public class EmpLoginActivity extends BaseActivity {
    /**
     * Read only in login, and always trimmed there.
     */
    private EditText etCode;
    private EditText etPassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emp_login);
        etCode = (EditText) findViewById(R.id.et_code);
        etPassword = (EditText) findViewById(R.id.et_password);
        Button btnLogin = (Button) findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Both inputs are trimmed, so whitespace-only input counts as empty, shows a toast and
        // sends no request.
        String code = etCode.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showCenterToast(mContext, "请输入工号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showCenterToast(mContext, "请输入密码");
            return;
        }
        EmpUserBean bean = new EmpUserBean();
        bean.setEmpCode(code);
        bean.setPassWord(password);
        // The sign and the data below must come from this one JSON string, or the two no longer
        // match.
        String json = JsonUtils.toJson(bean);
        HashMap<String, String> params = new HashMap<>();
        // sign is the MD5Util hash of the JSON with Constant.EMP_KEY appended, and data is the
        // same JSON Base64-encoded; the update and departure screens build the pair the same way.
        params.put("sign", MD5Util.hashKeyForDisk(json + Constant.EMP_KEY));
        params.put("data", Base64.encodeToString(json.getBytes(), Base64.DEFAULT));
        onNetRequestHeader(Constant.EMP_LOGIN, params, true, new OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                // Later screens read this cached user through UserCache.getUser, for example for
                // the site name and employee name.
                UserCache.saveUser(mContext, JsonUtils.fromJson(data, EmpUserBean.class));
                startActivity(new Intent(mContext, EmpHomeActivity.class));
                // Result code 101 is set before finish so the screen that started login receives
                // it.
                setResult(101);
                finish();
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }
}
