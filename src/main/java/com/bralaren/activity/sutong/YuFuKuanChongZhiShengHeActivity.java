/*
 * Shows one prepaid recharge record and submits a review or verification decision on it. onCreate
 * reads the record and a mode string from the launching Intent, titles the screen by mode, fills
 * the text fields and links the two checkboxes as an approve/reject pair. On commit, upLoad copies
 * the amount, remark, current user and decision into an ExamineAdvanceRechargeEntity and
 * serializes it with Gson. It posts that JSON with an operation type matching the mode, then on
 * success shows the server message and closes.
 */
package com.bralaren.activity.sutong;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bralaren.asynctask.StringAsyncTask;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.AdvanceRechargeEntity;
import com.bralaren.entity.ExamineAdvanceRechargeEntity;
import com.bralaren.util.GsonTools;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class YuFuKuanChongZhiShengHeActivity extends TabBaseActivity implements View.OnClickListener {
    private TextView title_name;
    private ImageButton title_back;
    private ImageButton title_upload;
    private AdvanceRechargeEntity data;
    @Bind(R.id.tvApplyMoney)
    TextView tvApplyMoney;
    @Bind(R.id.tvRemark)
    EditText tvRemark;

    @Bind(R.id.cbOk)
    CheckBox cbOk;
    @Bind(R.id.cbNotOk)
    CheckBox cbNotOk;
    @Bind(R.id.tvApplySite)
    TextView tvApplySite;
    @Bind(R.id.tvCenterName)
    TextView tvCenterName;
    @Bind(R.id.tvConfirmMoney)
    TextView tvConfirmMoney;
    @Bind(R.id.tvApplyMan)
    TextView tvApplyMan;
    @Bind(R.id.tvBlTicketStr)
    TextView tvBlTicketStr;
    @Bind(R.id.tvRemittanceAccount)
    TextView tvRemittanceAccount;
    @Bind(R.id.btnCommit)
    Button btnCommit;
    @Bind(R.id.ivImageShow)
    ImageView ivImageShow;
    private String formWhere;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yu_fu_kuan_chong_zhi_sheng_he);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The record must arrive as an AdvanceRechargeEntity under "data". Without that extra, the
        // fields keep their layout text and data stays null.
        Serializable object = intent.getSerializableExtra("data");
        formWhere = intent.getStringExtra("formWhere");//1:充值审核 其他:核销审核
        title_name = (TextView) findViewById(R.id.title_name);

        if (formWhere.equals("1")) {
            title_name.setText("预付款充值审核");
        } else {
            title_name.setText("预付款核销审核");
        }

        title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
        title_upload = (ImageButton) findViewById(R.id.title_upload);
        title_upload.setVisibility(View.GONE);
        btnCommit.setOnClickListener(this);

        ivImageShow.setOnClickListener(this);

        // Only users whose site is 总部 get the remark enabled here; for anyone else it keeps the
        // state set in the layout.
        if ("总部".equals(user.getSiteName()))
            tvRemark.setEnabled(true);
        // The two listeners mirror each other, so toggling either box leaves exactly one checked.
        // setChecked notifies the other box's listener only when its state actually changes, so
        // the pair settles after one round.
        cbOk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbNotOk.setChecked(false);
                } else {
                    cbNotOk.setChecked(true);
                }
            }
        });
        cbNotOk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbOk.setChecked(false);
                } else {
                    cbOk.setChecked(true);
                }
            }
        });
        if (object != null) {
            data = (AdvanceRechargeEntity) object;
            tvApplyMoney.setText(data.getApplyMoney());
            tvApplySite.setText(data.getApplySite());
            tvCenterName.setText(data.getCenterName());
            tvApplyMan.setText(data.getApplyMan());
            tvBlTicketStr.setText(data.getBlTicketStr());
            tvConfirmMoney.setText(data.getConfirmMoney());
            tvRemittanceAccount.setText(data.getRemittanceAccount());
            tvRemark.setText(data.getRemark());
        }

    }


    /**
     * Relies on data having been set in onCreate, for the GUID, and on formWhere to choose between
     * the audit and verification fields.
     */
    private void upLoad() {
        AbsBaseAsyncTask<String> absBaseAsyncTask = new StringAsyncTask<>(new AbsHttpRespon<String>(context) {
            @Override
            public void onNext() {

            }

            @Override
            public void onSucess(HttpFilter<String> resp) {
                toast(resp.getMsg());
                finish();
            }
        });
        absBaseAsyncTask.setUrl("http://203.0.113.10:5889/AndroidService/m8/examineAdvanceRecharge.do");
        Map<String, String> params = new HashMap<>();
        ExamineAdvanceRechargeEntity entity = new ExamineAdvanceRechargeEntity();
        if (formWhere.equals("1")) {//审核
            // The amount is parsed from the displayed text with Double.parseDouble, so it must be
            // a plain number. An empty field leaves applyMoney unset on the entity.
            if (!TextUtils.isEmpty(tvApplyMoney.getText().toString().trim()))
                entity.setApplyMoney(Double.parseDouble(tvApplyMoney.getText().toString().trim()));//申请金额
            entity.setRemark(tvRemark.getText().toString().trim());//审核网点备注
            entity.setAuditMan(user.getEmpName());//审核人
            entity.setAuditSite(user.getSiteName());//审批网点
            // The decision depends on cbOk alone: if it is unchecked, "2" is sent even when
            // cbNotOk is unchecked too.
            entity.setBlAudit(cbOk.isChecked() ? "1" : "2");//是否同意 同意为 1 不同意为2
            entity.setGuid(data.getGuid());//申请时的GUID
            params.put("operationType", "1");//操作类型，审核为 1
        } else {//核销
            if (!TextUtils.isEmpty(tvApplyMoney.getText().toString().trim()))
                entity.setApplyMoney(Double.parseDouble(tvApplyMoney.getText().toString().trim()));//申请金额
            entity.setRemark(tvRemark.getText().toString().trim());//审核网点备注
            entity.setVerificationMan(user.getEmpName());//核销人
            entity.setVerificationSite(user.getSiteName());//核销网点
            entity.setBlVerification(cbOk.isChecked() ? "1" : "2");//是否同意 同意为 1 不同意为2
            entity.setGuid(data.getGuid());//申请时的GUID
            params.put("operationType", "2");//操作类型,核销为 2
        }
        params.put("currentSiteName", user.getSiteName());
        // The whole entity goes as one JSON string under jsonStr, alongside the operation type and
        // current site as separate form fields.
        params.put("jsonStr", GsonTools.getGson().toJson(entity));
        absBaseAsyncTask.execute(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.btnCommit:
                upLoad();
                break;
            // Opens the image screen with the record's path1 value under "imgFlag", which needs
            // data to have been set from the Intent.
            case R.id.ivImageShow:
                Intent intent = new Intent(this,ShowImageActivity.class);
                intent.putExtra("imgFlag",data.getPath1());
                startActivity(intent);
                break;
            default:
                break;
        }

    }

}
