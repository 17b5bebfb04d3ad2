/*
 * Displays an amount and a remark beside a pair of check boxes, and posts a verification record
 * when the commit button is tapped. Two listeners keep the check boxes as opposites. `upLoad`
 * reads the views at tap time and builds an entity. It serializes the entity to JSON and sends it
 * with a fixed operation type and the user's site name. Both response callbacks are empty, so the
 * screen shows no result and keeps its contents after sending.
 */
package com.bralaren.activity.sutong;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bralaren.asynctask.StringAsyncTask;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.ExamineAdvanceRechargeEntity;
import com.bralaren.util.GsonTools;

import java.util.HashMap;
import java.util.Map;

/**
 * Verification screen for a prepaid recharge. The result is submitted when the user taps the commit
 * button, using whatever the views hold at that moment.
 */
public class YuFuKuanChongZhiHeXiaoActivity extends TabBaseActivity implements View.OnClickListener{

    @Bind(R.id.tvApplyMoney)
    TextView tvApplyMoney;

    @Bind(R.id.tvRemark)
    TextView tvRemark;

    @Bind(R.id.cbOk)
    CheckBox cbOk;

    @Bind(R.id.cbNotOk)
    CheckBox cbNotOk;

    private ImageButton title_back;
    private TextView title_name;
    private ImageButton title_upload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yu_fu_kuan_chong_zhi_sheng_he);
        ButterKnife.bind(this);

        //设置标题
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("预付款充值核销");

        //标题左上角按钮
        title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);

        //标题右上角按钮
        title_upload = (ImageButton) findViewById(R.id.title_upload);
        title_upload.setVisibility(View.GONE);

        // Checking one box unchecks the other, and unchecking it checks the other. For example,
        // checking `cbOk` sets `cbNotOk` false. Its listener then sets `cbOk` true, which it
        // already is, so `setChecked` fires nothing more and the chain stops.
        cbOk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    cbNotOk.setChecked(false);
                }else {
                    cbNotOk.setChecked(true);
                }
            }
        });

        cbNotOk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    cbOk.setChecked(false);
                }else {
                    cbOk.setChecked(true);
                }
            }
        });

        // The commit button is wired here by id rather than through ButterKnife.
        findViewById(R.id.btnCommit).setOnClickListener(this);
    }

    /**
     * 上传账目信息，进行审核
     */
    private void upLoad(){
        // No busy flag is taken, so each tap on commit sends another request.
        AbsHttpRespon<String> httpRespon = new AbsHttpRespon<String>(context) {
            @Override
            public void onNext() {

            }

            @Override
            public void onSucess(HttpFilter<String> filter) {

            }
        };
        AbsBaseAsyncTask<String> asyncTask = new StringAsyncTask<>(httpRespon);
        asyncTask.setUrl("http://203.0.113.10:5889/AndroidService/m8/examineAdvanceRecharge.do");
        Map<String, String> params = new HashMap<>();

        ExamineAdvanceRechargeEntity examineAdvanceRechargeEntity = new ExamineAdvanceRechargeEntity();
        // Parsed only when non-empty; otherwise the entity's default amount is sent. For example,
        // "1200.50" becomes 1200.5, while non-numeric text makes `parseDouble` throw.
        if (!TextUtils.isEmpty(tvApplyMoney.getText().toString().trim())){
            examineAdvanceRechargeEntity.setApplyMoney(Double.parseDouble(tvApplyMoney.getText().toString().trim()));
        }

        examineAdvanceRechargeEntity.setRemark(tvRemark.getText().toString().trim());
        examineAdvanceRechargeEntity.setVerificationMan(user.getEmpName());
        examineAdvanceRechargeEntity.setVerificationSite(user.getSiteName());
        // "1" when `cbOk` is checked, otherwise "2". This includes the case where the user never
        // touched either box.
        examineAdvanceRechargeEntity.setBlVerification(cbOk.isChecked() ? "1" : "2");

        // The operation type is always "1", and the site name is sent in clear alongside the JSON.
        params.put("operationType","1");
        params.put("currentSiteName",user.getSiteName());
        params.put("jsonStr", GsonTools.getGson().toJson(examineAdvanceRechargeEntity));

        asyncTask.execute(params);
    }

    @Override
    public void onClick(View v) {
        // Taps on any other view fall through the switch and do nothing.
        switch (v.getId()){
            case R.id.title_back://关闭当前页面
                finish();
                break;
            case R.id.btnCommit:
                upLoad();
                break;
        }
    }
}
