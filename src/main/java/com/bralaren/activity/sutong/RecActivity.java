/*
 * Records received waybills on the device and uploads them to the server. Each record pairs a bill
 * code with the receiving employee. Every database or network step runs as a background task. The
 * shared opType field tells onPostExecuteCallBack which step finished; most steps then reset the
 * inputs and reload the list. Saving adds a new record, or updates the selected row when one is
 * chosen. A long press offers deletion, and tempEntity and tempId carry the chosen row between
 * these callbacks.
 */
package com.bralaren.activity.sutong;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bralaren.asynctask.RecAsyncTask;
import com.bralaren.asynctask.UpdateDBAsyncTask;
import com.bralaren.dao.RecDao;
import com.bralaren.dao.TabUserDao;
import com.bralaren.entity.Message;
import com.bralaren.entity.RecEntity;
import com.bralaren.entity.ScanEntity;
import com.bralaren.entity.User;
import com.bralaren.util.HelperUtils;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;
import com.bralaren.widget.DetailsListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收件
 * <p/>
 * 首次启动此功能界面时查询本地DB，然后填充本地保存数据至界面
 * <p/>
 * 界面包含运单号、收件人以及收件列表
 */
public class RecActivity extends ScanBaseActivity {

    // 收件人
    EditText recName;
    // 运单号
    EditText recBillcode;
    // 收件保存按钮
    Button save;
    // 收件列表
    DetailsListView recList;
    // 收件类型
    String recTypeStr = "";

    // 模态对话框信息
    AlertDialog itemAlert;
    // 要操作的收件DB表的id
    int tempId;
    // 底部TextView提示文本
    TextView tip;
    // 当前要操作的收件信息实体类
    RecEntity tempEntity = null;
    // 收件类型
    String[] recTypeArray;
    // 扫一扫按钮
    ImageButton saoYiSao;
    // 收件员选择按钮
    Button siteCheck;

    // 标题栏
    ImageButton title_upload;
    /**
     * Back and upload in the title bar share the click listener with the other buttons.
     */
    ImageButton title_back;
    TextView title_name;

    // 列表数据栏
    private String[] titles = {"运单号", "收件员"};
    /**
     * Map keys for the two list columns; fillRecListView fills each row under these keys in the
     * same order as titles.
     */
    private String[] columns = {"bill_code", "recPeople"};

    // 数据
    public List<RecEntity> recListData = new ArrayList<RecEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rec2);
        captureFolder = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/M8/Rec";
        findViews();
        // Loads the saved records as soon as the views are ready.
        initRecList();
    }

    protected void findViews() {
        title_name = (TextView) findViewById(R.id.title_name);
        // 设置标题栏文字为"收件"
        title_name.setText("收件");
        // 标题栏返回按钮
        title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(click);
        // 标题栏上传按钮
        title_upload = (ImageButton) findViewById(R.id.title_upload);
        title_upload.setOnClickListener(click);

        // 收件人
        recName = (EditText) findViewById(R.id.recNameEt);
        // 运单号
        recBillcode = (EditText) findViewById(R.id.recBillcode);
        // Shares the bill code field with ScanBaseActivity through its scanBillCode field.
        scanBillCode = recBillcode;
        // 保存按钮
        save = (Button) findViewById(R.id.rec2_save);
        siteCheck = (Button) findViewById(R.id.rec_site_check);
        // With no logged-in user the first stored user is used. With none at all the site text
        // stays empty; the list, scan and save views are bound all the same.
        User user = baseApp.getLoginUser();
        if (user == null) {
            TabUserDao dao = new TabUserDao(this);
            List<User> users = dao.find();
            if (users != null && users.size() > 0) {
                user = users.get(0);
            } else {
                user = new User();
            }
        }
        String value = user.getSiteName();
        siteCheck.setText(value);
        // 收件列表
        recList = (DetailsListView) findViewById(R.id.recList);
        tip = (TextView) findViewById(R.id.tip);
        // 扫一扫按钮
        saoYiSao = (ImageButton) findViewById(R.id.rec2_saoyisao);
        saoYiSao.setOnClickListener(click);

        // 设置收件列表信息
        int[] ws = {screenWidth / 2,
                screenWidth / 2};
        recList.setWidths(ws);
        recList.setTitle(titles, columns);
        siteCheck.setOnClickListener(click);

        save.setOnClickListener(click);
    }

    @Override
    protected boolean isBillcodeExists(String billCode) {
        RecDao dao = new RecDao(this);
        // Checks the local receiving table for the bill code, so the same code cannot be added
        // twice.
        return dao.containsData(dao.getBillCodeName(), billCode);
    }

    @Override
    protected void scanComplete() {
        // A finished scan saves right away, with the same checks as pressing save.
        save();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCAN) {// 扫一扫
            if (resultCode == RESULT_OK && data != null) {
                String billcode = data.getStringExtra("Code");
                recBillcode.setText(billcode);
                // The scanned code is put into the field first, because save reads the bill code
                // from it.
                scanComplete();
            }
        } else if (requestCode == CAPTURE) {// 照片拍照
            if (resultCode == RESULT_OK) {
                // After a successful photo it is compressed, and after a cancelled one the path is
                // cleared, so the record is still saved, just without a photo.
                compressBitmap();
            } else {
                captureFile = "";
            }
            if (!recList.isHasSelected()) {// 不是修改时才保存
                save();
            }
        } else if (requestCode == EMPLOYEECHECK) {
            if (resultCode == RESULT_OK && data != null) {
                String siteName = data.getStringExtra("siteName");
                // The chosen employee fills the receiver field, and focus moves to the bill code
                // ready for the next entry.
                recName.setText(siteName);
                recBillcode.requestFocus();
            }
        }

    }

    @Override
    protected void capturePositive() {
        // 启动摄影操作
        startCapture();
    }

    @Override
    protected void captureNegative() {
        // 不摄影操作直接保存收件记录
        save();
    }

    @Override
    protected String getBillCode() {
        // Returns null when called before findViews has bound the field.
        return recBillcode == null ? null : recBillcode.getText().toString();
    }

    @Override
    public void onPostExecuteCallBack(Message<?> message) {
        // opType holds the operation that finished: 4 load, 1 add, 2 upload, 3 delete, 6 update.
        // A RecAsyncTask sets it back to its own type before this call.
        switch (opType) {
            case 4:
                // 查询出的数据保存至View中，用于展示在界面上
                recListData.clear();
                try {
                    // The cast is unchecked; if reading the result throws, the list stays empty
                    // and noData is shown.
                    List<RecEntity> listData = (List<RecEntity>) message.getData();
                    if (listData != null && listData.size() > 0)
                        recListData.addAll(listData);
                } catch (Exception e) {
                }
                fillRecListView();
                break;
            case 2:
                // 上传结束，重新初始化收件界面
                clearAllData();
                initRecList();
                // Falls back to a fixed network-error text when the task returns no message.
                ToastUtils.show(this, message != null && message.getMsg() != null ? message.getMsg() : "网络异常");
                break;
            case 6:
                // 修改保存结束，重新初始化收件界面
                clearAllData();
                initRecList();
                // 解锁状态
                recList.clearSelected();
                break;
            case 3:
                // 删除结束，重设收件界面
                clearAllData();
                initRecList();
                // 状态解锁
                recList.clearSelected();
                break;
            case 1:
                // 新增保存结束，重新初始化收件界面
                clearAllData();
                initRecList();
                // A non-empty message from the add step, such as a failure reason, is shown to the
                // user; an empty one shows nothing.
                String errInfo = message.getMsg();
                if (!StringUtils.isStrEmpty(errInfo))
                    ToastUtils.show(this, errInfo);
                break;
        }
    }

    /**
     * 重置收件页面的输入内容
     */
    private void clearAllData() {
        // Resets the photo path, both inputs and the chosen row; -1 marks that no row is pending
        // deletion.
        captureFile = "";
        recName.setText("");// 收件人
        // Re-enables the bill code field in case an earlier step had disabled it.
        recBillcode.setEnabled(true);
        recBillcode.setText("");// 运单号
        tempEntity = null;
        tempId = -1;
    }

    // 点击事件实现
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rec2_saoyisao:
                    startScan();
                    break;
                case R.id.rec2_save:
                    save();
                    break;
                case R.id.rec_site_check:
                    Intent intent = new Intent();
                    intent.setClass(RecActivity.this, EmployeeCheckActivity.class);
                    // The chosen employee comes back as "siteName" in onActivityResult under
                    // EMPLOYEECHECK.
                    startActivityForResult(intent, EMPLOYEECHECK);
                    break;
                case R.id.title_back:
                    finish();
                    break;
                case R.id.title_upload:
                    upload();
                    break;
                default:
                    break;
            }
        }
    };

    /***************************************************************************
     * 初始化收件界面
     **************************************************************************/
    private void initRecList() {// 初始化收件列表
        // opType is set before the task is built, since the callback switches on this shared field
        // to pick the step that finished.
        opType = 4;
        RecAsyncTask asc = new RecAsyncTask(this, opType);
        asc.execute("");
    }

    /**
     * 填充收件列表
     */
    private void fillRecListView() {
        // With no records the list shows its empty state instead of a table.
        if (recListData == null || recListData.size() <= 0) {
            recList.noData();
        } else {
            List<Map<String, CharSequence>> listDataMap = new ArrayList<Map<String, CharSequence>>();
            for (RecEntity entity : recListData) {
                Map<String, CharSequence> map = new HashMap<String, CharSequence>();
                map.put(columns[0], entity.getBillCode());
                map.put(columns[1], entity.getRecMan());
                listDataMap.add(map);
            }
            // Rows are built in the same order as recListData, so a row position indexes straight
            // into that list in the selection and long-press callbacks.
            recList.setModel(listDataMap, -1, true, true);
        }
    }

    /***************************************************************************
     * 保存收件到DB
     **************************************************************************/
    protected void save() {
        String recMan = recName.getText().toString();
        String billcode = recBillcode.getText().toString();
        String recTime = HelperUtils.getCurrentTime();

        // The receiver is checked before the bill code, so with both missing only the receiver
        // message appears.
        if (StringUtils.isStrEmpty(recMan)) {
            ToastUtils.show(this, "收件员未填写");
            return;
        }
        // The bill code must pass the base class check first; a rejected code stops the save with
        // nothing written.
        if (!scanCheck(billcode, false))
            return;
        if (recList.isHasSelected()) {// 修改保存
            opType = 6;
            // Only the bill code is copied onto the selected record; the typed receiver and the
            // current time are not applied to an edit.
            tempEntity.setBillCode(billcode);
            UpdateDBAsyncTask updateDBAsyncTask = new UpdateDBAsyncTask(this);
            updateDBAsyncTask.execute(new ScanEntity[]{tempEntity});
        } else {// 新增保存
            // The duplicate check is made only for new records, so an edit may keep its own code.
            if (isBillcodeExists(billcode)) {
                ToastUtils.show(this, "此单号已存在，不能重复保存");
                return;
            }
            opType = 1;
            RecAsyncTask rsc = new RecAsyncTask(this, opType);
            // The task gets bill code, receiver and time as three strings in that order.
            rsc.execute(billcode, recMan, recTime);
        }
    }

    /**
     * 同步收件到服务器
     */
    protected void upload() {
        Log.d("SuTong", "recActivity upload() execute");
        // The upload result arrives in the opType 2 branch, which reloads the list and shows the
        // server message.
        opType = 2;
        RecAsyncTask upsc = new RecAsyncTask(this, opType);
        upsc.execute("");
    }

    @Override
    public void onFirstColumnSelectedChange(int position, boolean selected) {
        // Selecting a row makes it the record that the next save updates; deselecting it returns
        // save to adding.
        RecEntity entity = recListData.get(position);
        if (entity == null)
            return;
        tempEntity = selected ? entity : null;
    }

    // 长按收件记录，弹出删除选选框
    AlertDialog.OnClickListener dialogClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {// 删除
                // Only the delete button starts a delete, and it passes the stored id as a string.
                opType = 3;
                RecAsyncTask rec = new RecAsyncTask(RecActivity.this, opType);
                rec.execute(String.valueOf(tempId));
            }
            // Runs after either button, so a cancelled delete also forgets the chosen row.
            tempId = -1;
        }
    };

    @Override
    public void onDetailsItemLongClick(int position) {
        RecEntity entity = recListData.get(position);
        if (entity == null)
            return;
        // The record id is kept for the dialog, whose buttons act on it later.
        tempId = entity.getId();
        if (itemAlert == null) {
            // The dialog is built once and reused; its title and message are replaced on each long
            // press.
            itemAlert = new AlertDialog.Builder(this)
                    .setPositiveButton("删除", dialogClick)
                    .setNegativeButton("取消", dialogClick).create();
        }
        itemAlert.setTitle(entity.getBillCode());
        itemAlert.setMessage("收件人 : " + entity.getRecMan());
        // Shows only while the activity is not finishing and the dialog is not already up, so a
        // second long press does not stack dialogs.
        if (!isFinishing() && itemAlert != null && !itemAlert.isShowing())
            itemAlert.show();
    }
}
