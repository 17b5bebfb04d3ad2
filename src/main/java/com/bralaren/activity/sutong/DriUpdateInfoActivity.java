/*
 * Lets a logged-in driver change the phone number and password. The cached driver provides the car
 * code and the shown details. Input is checked locally before a signed request is sent. On success
 * the cache is cleared, the login screen is opened, and this screen finishes with result 101.
 */
package com.bralaren.activity.sutong;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bralaren.commom.BaseActivity;
import com.bralaren.entity.DriUpdateBean;
import com.bralaren.entity.DriUserBean;
import com.bralaren.util.Constant;
import com.bralaren.util.DriUserCache;
import com.bralaren.util.JsonUtils;
import com.bralaren.util.MD5Util;
import com.bralaren.util.ToastUtil;

import java.util.HashMap;

/**
 * 司机信息修改。保存后返回 101，首页关闭，重新登录。
 */
public class DriUpdateInfoActivity extends BaseActivity {
    private EditText etPhone;
    private EditText etPwd;
    private EditText etPwdConfirm;
    /**
     * Read once in onCreate. Its car code identifies the driver in the update request.
     */
    private DriUserBean userBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dri_update_info);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        etPwdConfirm = (EditText) findViewById(R.id.et_pwd_confirm);

        userBean = DriUserCache.getUser(mContext);
        ((TextView) findViewById(R.id.tv_name)).setText(userBean.getTruckOwer() + "  " + userBean.getCarCode() + "  " + userBean.getTruckNum());
        // The phone field is prefilled, so a driver who only changes the password can keep the
        // current number.
        etPhone.setText(userBean.getPhone());

        findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    onUpdate();
                }
            }
        });
    }

    private boolean validate() {
        // Checks run in order and stop at the first failure: phone, then new password, then
        // confirmation.
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtil.showCenterToast(mContext, "请输入手机号码");
            return false;
        }
        if (TextUtils.isEmpty(etPwd.getText().toString())) {
            ToastUtil.showCenterToast(mContext, "请输入新密码");
            return false;
        }
        // The confirmation is compared exactly, so "abc" and "abc " do not match.
        if (!etPwd.getText().toString().equals(etPwdConfirm.getText().toString())) {
            ToastUtil.showCenterToast(mContext, "输入的密码不一致，请重新输入");
            return false;
        }
        return true;
    }

    private void onUpdate() {
        HashMap<String, String> map = new HashMap<>();
        DriUpdateBean bean = new DriUpdateBean();
        // Only the phone and password come from the form. The car code always comes from the
        // cached driver.
        bean.setCarCode(userBean.getCarCode());
        bean.setPhone(etPhone.getText().toString());
        bean.setPassWord(etPwd.getText().toString());

        String json = JsonUtils.toJson(bean);
        map.put("sign", MD5Util.hashKeyForDisk(json + Constant.DIR_KEY));
        map.put("data", Base64.encodeToString(json.getBytes(), Base64.DEFAULT));
        onNetRequestHeader(Constant.DRI_UPDATEINFO, map, true, new OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                ToastUtil.showCenterToast(mContext, "修改成功，请重新登录");
                // The cache is cleared before going to login, so the old session is not reused
                // after the password changes.
                DriUserCache.clear(mContext);
                startActivity(new Intent(mContext, DriLoginActivity.class));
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
