/*
 * Lets the logged-in employee edit name and phone. onCreate shows the cached user's code and site
 * as read-only text and prefills the two editable fields. save writes the edits into that bean,
 * sends its full JSON signed the same way as login, and on success caches the user the server
 * returns and closes.
 */
package com.bralaren.activity.sutong;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bralaren.commom.BaseActivity;
import com.bralaren.entity.EmpUserBean;
import com.bralaren.util.Constant;
import com.bralaren.util.JsonUtils;
import com.bralaren.util.MD5Util;
import com.bralaren.util.ToastUtil;
import com.bralaren.util.UserCache;

import java.util.HashMap;

/**
 * 中心员工信息修改
 */
public class EmpUpdateInfoActivity extends BaseActivity {
    private EditText etName;
    private EditText etPhone;
    /**
     * Loaded once in onCreate; save sets the new name and phone on this object and builds the
     * request from it, so code and site go along unchanged.
     */
    private EmpUserBean userBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emp_update_info);
        userBean = UserCache.getUser(mContext);
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        ((TextView) findViewById(R.id.tv_code)).setText(userBean.getEmpCode());
        ((TextView) findViewById(R.id.tv_site)).setText(userBean.getSiteName());
        etName.setText(userBean.getEmpName());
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
                save();
            }
        });
    }

    private void save() {
        // Only the name is required; an empty phone is sent as an empty string.
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUtil.showCenterToast(mContext, "请输入姓名");
            return;
        }
        userBean.setEmpName(etName.getText().toString().trim());
        userBean.setPhone(etPhone.getText().toString().trim());
        String json = JsonUtils.toJson(userBean);
        HashMap<String, String> params = new HashMap<>();
        // Same pair as login: MD5 of the JSON plus EMP_KEY for the sign, and the same JSON
        // Base64-encoded for the data.
        params.put("sign", MD5Util.hashKeyForDisk(json + Constant.EMP_KEY));
        params.put("data", Base64.encodeToString(json.getBytes(), Base64.DEFAULT));
        onNetRequestHeader(Constant.EMP_UPDATEINFO, params, true, new OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                // Caching the server's response, not the local bean, makes whatever the server
                // returns the stored user.
                UserCache.saveUser(mContext, JsonUtils.fromJson(data, EmpUserBean.class));
                ToastUtil.showCenterToast(mContext, "修改成功");
                finish();
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }
}
