/*
 * Records problem parcels. The user scans or types a waybill number, picks a problem type, a
 * sending site, an optional next site and at most one picture. The record is then saved to a local
 * table through ProblemAsyncTask or UpdateDBAsyncTask, or posted directly to the server by
 * upload(). On start the type spinner is filled from the local pro_type table and the saved
 * records are loaded into the detail list. Picking a row copies it into the form, so the next save
 * updates that row instead of inserting one. Every ProblemAsyncTask and UpdateDBAsyncTask reports
 * back through onPostExecuteCallBack, which branches on the shared opType field, so opType must be
 * set before each such task starts.
 */
package com.bralaren.activity.sutong;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.bralaren.application.BaseApplication;
import com.bralaren.asynctask.GetProblemTypeAsyncTask;
import com.bralaren.asynctask.ProblemAsyncTask;
import com.bralaren.asynctask.UpdateDBAsyncTask;
import com.bralaren.asynctask.UploadProblemTask;
import com.bralaren.asynctask.getProblemSiteAsyncTask;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.asynctask.http.ZtdAbsBaseAsyncTask;
import com.bralaren.dao.ProblemDao;
import com.bralaren.dao.ProblemTypeDao;
import com.bralaren.entity.CheckVersion;
import com.bralaren.entity.ErrorBean;
import com.bralaren.entity.Message;
import com.bralaren.entity.ProblemEntity;
import com.bralaren.entity.ProblemType;
import com.bralaren.entity.TabProblemType2;
import com.bralaren.entity.User;
import com.bralaren.update.UpdateManager;
import com.bralaren.util.Base64Util;
import com.bralaren.util.DateUtils;
import com.bralaren.util.GsonTools;
import com.bralaren.util.JsonUtils;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtil;
import com.bralaren.util.ToastUtils;
import com.bralaren.util.ZtdBase64Utils;
import com.bralaren.util.ZtdDBUtils;
import com.bralaren.util.ZtdFileUploadUtils;
import com.bralaren.util.ZtdGZIPUtils;
import com.bralaren.widget.DetailsListView;
import com.bralaren.widget.SiteAutoCompleteAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds on ScanBaseActivity and uses its inherited members captureFile, captureFolder,
 * scanBillCode, opType, progressDialog, screenWidth and context. It also relies on its request
 * codes SCAN, CAPTURE and SITECHECK.
 */
public class ProblemActivity extends ScanBaseActivity {
    /**
     * Pictures returned by the picker. Each pick clears and refills this list. When it is
     * non-empty, save() uploads the pictures before storing the record.
     */
    List<LocalMedia> listLocalMedia = new ArrayList<LocalMedia>();
    ImageButton saoYiSao;
    private BaseApplication baseApp;
    private User user;
    /**
     * Local folder that holds copies of the chosen pictures before they are uploaded. onCreate
     * creates it if it is missing.
     */
    private File dir;

    /** 标题 */
    TextView title_name;

    /** 标题添加=返回键 */
    ImageButton title_back;

    /** 标题添加= 上传键 */
    ImageButton title_upload;

    /**
     * Rows loaded by the opType 4 query. The index passed to the list's selection and long-click
     * callbacks is looked up in this list, so it must keep the same order as the rendered table.
     */
    public List<ProblemEntity> problemListData = new ArrayList<ProblemEntity>();
    /**
     * Text of the selected spinner item. It stays empty until a selection event fires, and save()
     * refuses to continue while it is empty.
     */
    String problemTypeStr = "";
    Button save;
    EditText problemBillcode;
    Spinner problemType;
    EditText problemReason;
    // 问题件展示列表
    DetailsListView problemList;
    Button upload;
    TextView tip;

    /** 所属大类*/
    private EditText edit_problemclass;

    /** 图片路径*/
    private TextView tvFilePath;

    /** 选择图片*/
    private TextView tvOpenPath;

    /** 发件站点 */
    private AutoCompleteTextView problemSite;

    /** 下一站 */
    private EditText nextSite;

    /** 发件网点校验 */
    private Button problem_qrybill_btn;

    /** 下一站选择 */
    private Button sitenext;

    /**
     * 待删除记录的ID
     */
    int tempId;

    /**
     * 表格标题
     */
    private String titles[] = new String[]{"运单号", "类型", "时间", "状态", "图片", "问题原因",};
    /**
     * Row-map keys for the detail table. They pair by position with titles, and
     * fillProblemListView fills them in this order.
     */
    private String columns[] = new String[]{"bill_code", "problem_type", "problem_date", "flag", "img", "problem_reason"};

    /**
     * The record picked in the list. The update path (opType 6) writes the form values into it,
     * and clearAllData resets it to null.
     */
    ProblemEntity tempEntity = null;

    AlertDialog itemAlert;

    /**
     * Base64 of the first picked picture. Only upload() sends it; it is blank after clearAllData.
     */
    private String imgBaseCode;

    /**
     * Type names from the local pro_type table. getSpinnerIndex searches them to find a row's
     * spinner position.
     */
    String[] problemTypeArray;

    /**
     * Remote type records, appended in the same order as the remote spinner items so that a
     * spinner position can index them.
     */
    List<TabProblemType2> problemTypes = new ArrayList<TabProblemType2>();

    /**
     * Remote type record for the current selection. While it is set, save() enforces its BL_REC
     * and UPLOAD_PICTURE flags. It stays null when only the local types were loaded.
     */
    TabProblemType2 tabProblemType;

    /**
     * Server-side paths of pictures that uploaded successfully. At most the first four are stored
     * on a record.
     */
    private List<String> uploadFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.problem);
        //上传图片的本地拷贝目录
        dir = new File(Environment.getExternalStorageDirectory(), "JGExpress/yufukuan/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        baseApp = (BaseApplication) getApplication();
        user = baseApp.getLoginUser();
        // Folder for camera captures, passed to the inherited capture handling through
        // captureFolder.
        captureFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/M8/Problem";
        // findViews must run first, because initProblemList and qryProblemType both use the views
        // it binds.
        findViews();
        initProblemList();
        qryProblemType();
    }

    /**
     * Fills the type spinner from every row of the local pro_type table and keeps the names in
     * problemTypeArray for getSpinnerIndex. An empty table leaves the spinner empty, so
     * problemTypeStr stays blank and save() blocks.
     */
    private void qryProblemType() {
        ProblemTypeDao dao = new ProblemTypeDao(this);
        String sql = "select * from pro_type";
        Log.e("ZS", "查询SQL:" + sql);
        List<ProblemType> problem = dao.rawQuery(sql, null);
        final List<String> typeList = new ArrayList<String>();
        for (int i = 0; i < problem.size(); i++) {
            typeList.add(problem.get(i).getProblemType());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                typeList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        problemType.setAdapter(adapter);
        problemTypeArray = typeList.toArray(new String[0]);
        // Only records the chosen name. tabProblemType is not set here, so the BL_REC and
        // UPLOAD_PICTURE checks in save() are skipped while these local types are in use.
        problemType.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                problemTypeStr = typeList.get(position);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Asks the server for the tab_site row matching the site name. It takes the TYPE of the first
     * returned row and loads the problem types allowed for that site type through getProblemYype.
     * An empty result does nothing. A failure shows the first error message after ZtdDBUtils
     * parses it.
     */
    private void checkSiteType(String siteName){
        ZtdAbsBaseAsyncTask msgTask = new GetProblemTypeAsyncTask(new AbsHttpRespon<List<TabProblemType2>>(context) {
            @Override
            public void onSucess(HttpFilter httpFilter) {
                List<TabProblemType2> list = ((List<TabProblemType2>) httpFilter.getDATABASE());
                if (list == null || list.size() <= 0) {
                    return;
                }
                String type = list.get(0).getTYPE();
                // 获取问题件类型
                getProblemYype(type);
            }

            @Override
            public void onZtdFail(List<ErrorBean> listErr) {
                if (listErr != null && listErr.size() > 0) {
                    String str = listErr.get(0).getErrorMsg();
                    String errorMsg = ZtdDBUtils.psrseDataAccessException(str);
                    toast(errorMsg);
                }
            }

            @Override
            public void onNext() {

            }
        });
        // 转义单引号，防止拼接SQL被篡改
        String safeSiteName = siteName == null ? null : siteName.replace("'", "''");
        // Builds the request body in the form {"DATABASE_QRY":[{"SQL":"..."}]}. The server runs
        // the embedded query.
        List list = new ArrayList();
        Map map = new HashMap();
        map.put("SQL", "select * from tab_site where site_name='"+safeSiteName+"'");
        list.add(map);
        Map msgMap = new HashMap();
        msgMap.put("DATABASE_QRY", list);
        String json = GsonTools.getGson().toJson(msgMap);
        // 请求数据进行Gzip压缩
        try {
            // Gzips and then Base64-encodes the JSON. If an IOException occurs, json keeps its
            // plain form and is sent uncompressed.
            json = ZtdBase64Utils.encryptBase64Special(ZtdGZIPUtils.gZip(json.getBytes("UTF-8")));
        } catch (IOException e) {
            e.printStackTrace();
        }
        String url = "http://203.0.113.1:5889/AndroidService/basedata";
        msgTask.setUrl(url);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("json", json);
        // Names the server operation that runs the DATABASE_QRY statements.
        paramsMap.put("method", "qryDATABASE_INTERFACE");
        msgTask.execute(paramsMap);
    }

    /**
     * Loads the remote problem types that apply to a site type and replaces the local spinner
     * contents with them. "中心" filters on bl_to_center and "总部" on bl_to_total; any other value,
     * null included, filters on bl_tosite.
     */
    private void getProblemYype(String type){
        ZtdAbsBaseAsyncTask msgTask = new GetProblemTypeAsyncTask(new AbsHttpRespon<List<TabProblemType2>>(context) {
            @Override
            public void onSucess(HttpFilter httpFilter) {
                List<TabProblemType2> list = ((List<TabProblemType2>) httpFilter.getDATABASE());
                if (list == null || list.size() <= 0) {
                    toast("未查到问题件类型");
                    return;
                }
                final List<String> typeList = new ArrayList<String>();
                for (int i = 0; i < list.size(); i++) {
                    typeList.add(list.get(i).getPROBLEM());
                    // Appended in step with typeList, so a spinner position picks the matching
                    // record in problemTypes.
                    problemTypes.add(list.get(i));
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(ProblemActivity.this, android.R.layout.simple_spinner_item,
                        typeList);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                problemType.setAdapter(adapter);
                problemType.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        problemTypeStr = typeList.get(position);
                        // The position indexes problemTypes, which lets save() read this type's
                        // BL_REC and UPLOAD_PICTURE flags.
                        tabProblemType = problemTypes.get(position);
                        // Shows the type's PROBLEM1 value in the category field; save() stores
                        // that field as subjectType.
                        edit_problemclass.setText(tabProblemType.getPROBLEM1());
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }

            @Override
            public void onZtdFail(List<ErrorBean> listErr) {
                if (listErr != null && listErr.size() > 0) {
                    String str = listErr.get(0).getErrorMsg();
                    String errorMsg = ZtdDBUtils.psrseDataAccessException(str);
                    toast(errorMsg);
                }
            }

            @Override
            public void onNext() {

            }
        });
        List list = new ArrayList();
        Map map = new HashMap();
        if("中心".equals(type)){
            map.put("SQL", "select * from tab_problem_type where bl_to_center='1'");
        }else if("总部".equals(type)){
            map.put("SQL", "select * from tab_problem_type where bl_to_total='1'");
        }else{
            map.put("SQL", "select * from tab_problem_type where bl_tosite='1'");
        }
        list.add(map);
        Map msgMap = new HashMap();
        msgMap.put("DATABASE_QRY", list);
        String json = GsonTools.getGson().toJson(msgMap);
        // 请求数据进行Gzip压缩
        try {
            json = ZtdBase64Utils.encryptBase64Special(ZtdGZIPUtils.gZip(json.getBytes("UTF-8")));
        } catch (IOException e) {
            e.printStackTrace();
        }
        String url = "http://203.0.113.1:5889/AndroidService/basedata";
        msgTask.setUrl(url);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("json", json);
        paramsMap.put("method", "qryDATABASE_INTERFACE");
        msgTask.execute(paramsMap);
    }

    /**
     * 初始化控件
     */
    protected void findViews() {
        edit_problemclass = findViewById(R.id.edit_problemclass);
        tvFilePath = findViewById(R.id.tvFilePath);
        tvOpenPath = findViewById(R.id.tvOpenPath);
        tvOpenPath.setOnClickListener(click);
        sitenext = (Button) findViewById(R.id.sendScan_site_check);
        sitenext.setOnClickListener(click);

        nextSite = (EditText) findViewById(R.id.sendScan_next_site);
        /**
         * 标题
         */
        // 标题栏说明
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("问题件");
        // 返回键
        title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(click);
        // 上传按钮
        title_upload = (ImageButton) findViewById(R.id.title_upload);
        title_upload.setOnClickListener(click);

        // The title-bar upload button is hidden, so upload() is reached only through the upload
        // Button.
        title_upload.setVisibility(View.GONE);

        problem_qrybill_btn = (Button) findViewById(R.id.problem_qrybill_btn);
        problem_qrybill_btn.setOnClickListener(click);

        problemSite = (AutoCompleteTextView) findViewById(R.id.problem_site_Auto);

        problemBillcode = (EditText) findViewById(R.id.problemBillcode);
        // Gives the bill code field to the inherited scanBillCode reference, so the base class's
        // scan handling works on this field.
        this.scanBillCode = problemBillcode;

        problemType = (Spinner) findViewById(R.id.problemType);
        problemReason = (EditText) findViewById(R.id.problemReason);
        upload = (Button) findViewById(R.id.upload);
        save = (Button) findViewById(R.id.save);
        problemList = (DetailsListView) findViewById(R.id.problemList);
        tip = (TextView) findViewById(R.id.tip);
        // Column widths in fifths of the screen, in the same order as titles. The division happens
        // before the multiplication. For screenWidth 1080 the widths are 432, 432, 648, 216, 216,
        // 648; for 1082 the fifth also truncates to 216.
        int[] widths = new int[]{screenWidth / 5 * 2, screenWidth / 5 * 2, screenWidth / 5 * 3, screenWidth / 5,
                screenWidth / 5, screenWidth / 5 * 3};
        problemList.setWidths(widths);
        problemList.setTitle(titles, columns);

        // Suggestions appear after the first typed character.
        problemSite.setThreshold(1);
        // Binds the "siteName" and "siteCode" fields of each suggestion; only the first is shown,
        // in site_auto_text.
        SiteAutoCompleteAdapter problemSiteAuto = new SiteAutoCompleteAdapter(this, R.layout.site_auto_item,
                null, new String[]{"siteName", "siteCode"},
                new int[]{R.id.site_auto_text});
        problemSite.setAdapter(problemSiteAuto);
        saoYiSao = (ImageButton) findViewById(R.id.problem_saoyisao);
        saoYiSao.setOnClickListener(click);

        upload.setOnClickListener(click);
        save.setOnClickListener(click);
    }

    @Override
    protected void capturePositive() {
        // Positive answer of the inherited capture prompt: opens the camera. The result comes back
        // in onActivityResult under CAPTURE.
        startCapture();
    }

    @Override
    protected void captureNegative() {
        // Negative answer: saves the record without taking a photo.
        save();
    }

    /**
     * 保存
     */
    protected void save() {
        String billCode = problemBillcode.getText().toString();
        String type = problemTypeStr;
        String subjectType = edit_problemclass.getText().toString();
        String reason = problemReason.getText().toString().trim();
        String sendSite = problemSite.getText().toString().trim();
        String nextSites = nextSite.getText().toString().trim();
        // scanCheck is inherited. It receives false here and true in the scan result path.
        if (!scanCheck(billCode, false)) {
            return;
        }

        if (StringUtils.isStrEmpty(type)) {
            ToastUtils.show(this, "问题件类型为空,不能保存");
            return;
        }
        if (TextUtils.isEmpty(sendSite)) {
            ToastUtils.show(this, "站点名不能为空！");
            return;
        }
        if (tabProblemType != null) {
            // A type flagged BL_REC "1" requires a next site, and one flagged UPLOAD_PICTURE "1"
            // requires at least one picked picture.
            if (tabProblemType.getBL_REC().equals("1") && TextUtils.isEmpty(nextSites)) {
                ToastUtils.show(this, "下一站不能为空！");
                return;
            }
            if (tabProblemType.getUPLOAD_PICTURE().equals("1")) {
                if(listLocalMedia == null || listLocalMedia.size() <= 0){
                    ToastUtils.show(this, "请至少选择一张图片！");
                    return;
                }
            }
        }

        if (type.contains("其他") && StringUtils.isStrEmpty(reason)) {
            ToastUtils.show(this, "问题件类型为其他时，问题原因必须填写");
            return;
        }

        // Returns at once; the record is stored later by the UI-thread block that upLoadPic posts.
        if (listLocalMedia.size() > 0) {
            upLoadPic();
        } else if (problemList.isHasSelected()) {
            opType = 6;
            tempEntity.setBillCode(billCode);
            tempEntity.setProblemType(type);
            tempEntity.setProblemReason(reason);
            // Keeps captureFile as the image path, so a row updated after a camera capture shows
            // "有" in the image column.
            tempEntity.setProblemImgPath(captureFile);
            tempEntity.setSendSite(sendSite);
            tempEntity.setSubjectType(subjectType);
            tempEntity.setLastStopSite(nextSites);
            new UpdateDBAsyncTask(this).execute(tempEntity);
        } else {
            // Inserting checks the local table first, so the same waybill number cannot be saved
            // twice.
            if (isBillcodeExists(billCode)) {
                ToastUtils.show(this, "此单号已存在，不能重复保存");
                return;
            }
            opType = 1;
            // Passes the eleven strings in this order: bill code, type, reason, capture path,
            // sending site, next site, four uploaded picture paths (empty here), and category.
            new ProblemAsyncTask(this, opType).execute(billCode, type, reason, captureFile,
                            sendSite, nextSites, "", "", "", "", subjectType);
        }
    }

    /**
     * 根据单号查询发件网点
     */
    protected void getQryBill(String billcode) {
        AbsBaseAsyncTask<List<ProblemEntity>> msgTask = new getProblemSiteAsyncTask<>(new AbsHttpRespon<List<ProblemEntity>>(this) {
            @Override
            public void onSucess(HttpFilter httpFilter) {
                List<ProblemEntity> problemListData = (List<ProblemEntity>) httpFilter.getData();
                if (problemListData == null || problemListData.size() <= 0) {
                    toast("未查询到此运单");
                    return;
                }
                String sendSite = problemListData.get(0).getSendSite();
                Log.i("123", "sendSite="+sendSite);
                problemSite.setText(sendSite);
            }

            @Override
            public void onNext() {
            }

        });
        msgTask.setUrl("http://203.0.113.1:5889/AndroidService/m8/qrySendSite.do");
        Map<String, String> paramsMap = new HashMap<String, String>();
        // The trimmed text of the bill code field is what gets sent.
        paramsMap.put("billCode", problemBillcode.getText().toString().trim());
        msgTask.execute(paramsMap);
    }

    /**
     * Copies each picked picture into dir and posts it to the upload server from a worker thread.
     * Then it hands the form values and the uploaded paths to an insert or update task on the UI
     * thread. Nothing is saved if every upload fails.
     */
    private void upLoadPic(){
        uploadFiles.clear();
        // The inherited operating flag drops repeated taps while an upload is running.
        if (isOperating()) {
            return;
        }
        setOperating(true);
        new Thread(){
            @Override
            public void run() {
                super.run();
                for (LocalMedia localMedia:listLocalMedia) {
                    //文件名
                    String fileName = user.getSiteCode() + "-" + user.getEmpCode() + "-" + System.currentTimeMillis() + ".jpg";
                    //保存新文件的绝对路径
                    String newFilePath = dir.getAbsolutePath()+"/" + fileName;
                    //拷贝文件
                    copyFile(localMedia.getCompressPath(), newFilePath);
                    //压缩后的文件
                    File file = new File(newFilePath);
                    //上传路径
                    String remoteFilePath = "/app/problemimage/"  + new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()) + "/";
                    String serverPath = "http://203.0.113.1:9000/SuTongServer/upload?DestFileName=" + fileName + "&FilePath=" + remoteFilePath + "&FileKey=YOUR_FILE_KEY&FileType=";
                    String uploadImageResult = ZtdFileUploadUtils.upload(serverPath, file, null);
                    Log.i("zs", "uploadImageResult="+uploadImageResult);
                    // The upload helper returns "1" on success. Only successful files are
                    // recorded; each failure shows a toast on the UI thread.
                    if ("1".equals(uploadImageResult)) {
                        uploadFiles.add(remoteFilePath + fileName);
                    }else{
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                toast("图片上传失败");
                            }
                        });
                    }
                }

                if(uploadFiles.size() > 0){
                    // Posted to the UI thread because this block reads views and starts
                    // AsyncTasks.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String billCode = problemBillcode.getText().toString();
                            String subjectType = edit_problemclass.getText().toString();
                            String type = problemTypeStr;
                            String reason = problemReason.getText().toString().trim();
                            String sendSite = problemSite.getText().toString().trim();
                            String nextSites = nextSite.getText().toString().trim();
                            // Same branching as save(): a selected row is updated (opType 6);
                            // otherwise the duplicate check runs and a new record is inserted
                            // (opType 1).
                            if (problemList.isHasSelected()) {
                                opType = 6;
                                tempEntity.setBillCode(billCode);
                                tempEntity.setProblemType(type);
                                tempEntity.setProblemReason(reason);
                                tempEntity.setProblemImgPath(captureFile);
                                tempEntity.setSendSite(sendSite);
                                tempEntity.setSubjectType(subjectType);
                                tempEntity.setLastStopSite(nextSites);
                                // A record holds at most four picture paths, and any extra uploads
                                // are not stored. The picker is opened with maxSelectNum(1), so
                                // normally there is only one.
                                if (uploadFiles.size() > 0) {
                                    tempEntity.setFilePath(uploadFiles.get(0));
                                }
                                if (uploadFiles.size() > 1) {
                                    tempEntity.setFilePath2(uploadFiles.get(1));
                                }
                                if (uploadFiles.size() > 2) {
                                    tempEntity.setFilePath3(uploadFiles.get(2));
                                }
                                if (uploadFiles.size() > 3) {
                                    tempEntity.setFilePath4(uploadFiles.get(3));
                                }
                                new UpdateDBAsyncTask(ProblemActivity.this).execute(tempEntity);
                            } else {
                                if (isBillcodeExists(billCode)) {
                                    ToastUtils.show(ProblemActivity.this, "此单号已存在，不能重复保存");
                                    return;
                                }
                                opType = 1;
                                ProblemAsyncTask problemAsyncTask = new ProblemAsyncTask(ProblemActivity.this, opType);
                                String filePath1 = "";
                                String filePath2 = "";
                                String filePath3 = "";
                                String filePath4 = "";
                                if (uploadFiles.size() > 0) {
                                    filePath1 = uploadFiles.get(0);
                                }
                                if (uploadFiles.size() > 1) {
                                    filePath2 = uploadFiles.get(1);
                                }
                                if (uploadFiles.size() > 2) {
                                    filePath3 = uploadFiles.get(2);
                                }
                                if (uploadFiles.size() > 3) {
                                    filePath4 = uploadFiles.get(3);
                                }
                                problemAsyncTask.execute(billCode, type, reason, captureFile, sendSite, nextSites, filePath1, filePath2, filePath3, filePath4, subjectType);
                            }
                        }
                    });
                }
                // Runs on the worker thread right after the save block is posted, so the flag may
                // clear before that block runs.
                setOperating(false);
            }
        }.start();
    }


    //拷贝文件
    public boolean copyFile(String oldFile, String newFile) {
        try {
            File srcFile = new File(oldFile);
            if (srcFile.exists()) {
                // 读入原文件
                InputStream inStream = new FileInputStream(oldFile);
                FileOutputStream fs = new FileOutputStream(newFile);
                byte[] buffer = new byte[1444];
                int byteread = 0;
                int bytesum = 0;
                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread;
                    System.out.println(bytesum);
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 上传
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void upload() {

        String billCode = problemBillcode.getText().toString();
        if (TextUtils.isEmpty(billCode)) {
            ToastUtil.showCenterToast(this, "请输入运单号");
            return;
        }
        progressDialog.show();
        // 声明网络请求任务
        AbsBaseAsyncTask<String> msgTask = new UploadProblemTask(new AbsHttpRespon<String>(this) {
            @Override
            public void onSucess(HttpFilter httpFilter) {
                ToastUtil.showCenterToast(ProblemActivity.this, "上传成功");
                // This callback clears the form but does not reload the list; upload() never
                // touches the local table.
                clearAllData();
            }

            @Override
            public void otherError(String msg) {
                super.otherError(msg);
                ToastUtils.show(ProblemActivity.this, msg);
            }

            @Override
            public void serviceError(String msg) {
                super.serviceError(msg);
            }

            @Override
            public void JsonError(String msg) {
                super.JsonError(msg);
            }

            @Override
            public void onNext() {
                // 关闭等待框
                progressDialog.dismiss();
            }
        });
        // 设置地址
        msgTask.setUrl("http://203.0.113.1:5889/AndroidService/m8/uploadProblemAndPicBase64.do");

        Map<String, Object> rule = new HashMap<String, Object>();
        String type = problemTypeStr;
        String subjectTypes = edit_problemclass.getText().toString();
        String reason = problemReason.getText().toString().trim();
        String sendSite = problemSite.getText().toString().trim();
        String nextSites = nextSite.getText().toString().trim();

        // DateUtils.getCurrentHourTime supplies the record ID sent to the server.
        rule.put("ID", DateUtils.getCurrentHourTime());
        rule.put("PROBLEM_CAUSE", reason);
        rule.put("TYPE", type);
        rule.put("fileType", "png");
        rule.put("SEND_SITE", sendSite);
        rule.put("BILL_CODE", billCode);
        // The Base64 of the first picked picture; it is blank when no picture was chosen since the
        // last clear.
        rule.put("pic", imgBaseCode);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("problem", JsonUtils.toJson(rule));
        msgTask.execute(paramsMap);
    }

    /**
     * 初始化问题件列表
     */
    private void initProblemList() {
        opType = 4;
        new ProblemAsyncTask(this, opType).execute("");
    }

    /**
     * 填充问题件列表
     */
    private void fillProblemListView(List<ProblemEntity> list) {
        if (problemListData == null || problemListData.size() <= 0) {
            problemList.noData();
            return;
        }
        List<Map<String, CharSequence>> tableModel = new ArrayList<Map<String, CharSequence>>();
        for (ProblemEntity problemEntity : list) {
            Map<String, CharSequence> map = new HashMap<String, CharSequence>();
            map.put(columns[0], problemEntity.getBillCode());
            map.put(columns[1], problemEntity.getProblemType());
            map.put(columns[2], problemEntity.getProblemDate());
            map.put(columns[3], String.valueOf(problemEntity.getFlag()));
            String img = StringUtils.isStrEmpty(problemEntity.getProblemImgPath()) ? "无" : "有";
            map.put(columns[4], img);
            map.put(columns[5], problemEntity.getProblemReason());
            tableModel.add(map);
        }
        problemList.setModel(tableModel, -1, true, true);
    }

    /**
     * 请求完成处理数据
     */
    @Override
    public void onPostExecuteCallBack(Message<?> message) {
        switch (opType) {
            case 1:
                // After an insert: reset the form, reload the list, then show the task's message
                // if there is one.
                clearAllData();
                initProblemList();
                String msg = message.getMsg();
                if (!StringUtils.isStrEmpty(msg)) {
                    ToastUtils.show(this, msg);
                }
                break;
            case 2:
                if (message == null) {
                    ToastUtils.show(this, "网络异常");
                    return;
                }
                int statusCode = message.getStauts();
                // Status 8 carries a CheckVersion whose URL starts a forced app update. Any other
                // status is handled like a finished save.
                if (statusCode == 8) {
                    UpdateManager um = new UpdateManager(this);
                    CheckVersion data = (CheckVersion) message.getData();
                    um.setApkUrl(data.getUrl());
                    um.forceUpdate();
                } else {
                    clearAllData();
                    initProblemList();
                    String msg2 = message.getMsg();
                    if (!StringUtils.isStrEmpty(msg2)) {
                        ToastUtils.show(this, msg2);
                    }
                }
                break;
            case 3:
                clearAllData();
                initProblemList();
                // After a delete the table's checked row is cleared, so no stale selection points
                // at a removed record.
                problemList.clearSelected();
                break;
            case 4:
                problemListData.clear();
                List<ProblemEntity> newList = null;
                // A message whose data is not a list leaves newList null; the table then shows its
                // no-data state.
                try {
                    newList = (List<ProblemEntity>) message.getData();
                } catch (Exception e) {
                }
                if (newList != null && newList.size() > 0) {
                    problemListData.addAll(newList);
                }
                fillProblemListView(problemListData);
                break;
            case 6:
                clearAllData();
                initProblemList();
                // Updates reset like deletes. The case then falls into default, which only breaks.
                problemList.clearSelected();
            default:
                break;
        }
    }

    /**
     * 清除所有数据
     */
    private void clearAllData() {
        captureFile = "";
        problemBillcode.setEnabled(true);
        problemBillcode.setText("");
        problemReason.setText("");
        tempEntity = null;
        tempId = -1;
        imgBaseCode = "";
        tvFilePath.setText("");
    }

    @Override
    public void onFirstColumnSelectedChange(int index, boolean isChecked) {
        ProblemEntity entity = problemListData.get(index);
        if (entity == null) {
            return;
        }
        if (isChecked) {
            problemBillcode.setText(entity.getBillCode());
            problemBillcode.setEnabled(false);
            // Maps the stored type name back to a spinner position through problemTypeArray.
            problemType.setSelection(getSpinnerIndex(entity.getProblemType()));
            problemSite.setText(entity.getSendSite());
            // 清除编辑框焦点
            problemSite.clearFocus();
            problemReason.setText(entity.getProblemReason());
            tempEntity = entity;
        } else {
            problemBillcode.setEnabled(true);
            clearAllData();
        }
    }

    /**
     * Linear search of the local type names. It returns 0 when nothing matches, so an unknown type
     * selects the first spinner item.
     */
    private int getSpinnerIndex(String psType) {
        int index = 0;
        for (int i = 0; i < problemTypeArray.length; i++) {
            if (psType.equals(problemTypeArray[i])) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public void onDetailsItemLongClick(int index) {
        ProblemEntity entity = problemListData.get(index);
        if (entity == null) {
            return;
        }
        tempId = entity.getId();
        if (itemAlert == null) {
            itemAlert = new AlertDialog.Builder(ProblemActivity.this).setPositiveButton("删除", dialogClick)
                    .setNegativeButton("取消", dialogClick).create();
        }
        itemAlert.setTitle(entity.getBillCode());
        itemAlert.setMessage("问题类型 : " + entity.getProblemType() + "\n" + "问题描述 : " + entity.getProblemReason());
        // Does not show the dialog while the activity is finishing or the dialog is already
        // showing.
        if (!this.isFinishing() && itemAlert != null && !itemAlert.isShowing()) {
            itemAlert.show();
        }
    }

    /**
     * 删除 按钮
     */
    DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    opType = 3;
                    // The id is turned into a String at this call, so resetting tempId just after
                    // does not change the task's argument.
                    new ProblemAsyncTask(ProblemActivity.this, opType).execute(String.valueOf(tempId));
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    break;
                default:
                    break;
            }
            tempId = -1;
        }
    };

    /**
     * 运单是否已存在
     */
    @Override
    protected boolean isBillcodeExists(String billcode) {
        ProblemDao problemDao = new ProblemDao(ProblemActivity.this);
        // 转义单引号，防止拼接SQL被篡改
        String safeBillcode = billcode == null ? null : billcode.replace("'", "''");
        String sql = "select * from tab_problem2 where bill_code='" + safeBillcode + "'";

        List<ProblemEntity> queryEntity = problemDao.rawQuery(sql, null);
        return queryEntity != null && queryEntity.size() > 0;
    }

    /**
     * 扫描完成
     */
    @Override
    protected void scanComplete() {
        if (checkParams(problemBillcode.getText().toString())) {
            getQryBill(problemBillcode.getText().toString());
        }
    }

    /**
     * 检查参数
     */
    private boolean checkParams(String billcode) {
        if ("".equals(billcode)) {
            ToastUtils.show(this, "运单号为空，请重新填写！");
            return false;
        }
        return true;
    }

    /**
     * 页面返回结果处理
     */
    @Override
    protected void onActivityResult(int req, int res, Intent data) {
        super.onActivityResult(req, res, data);
        if (req == SCAN) {
            if (res == RESULT_OK && data != null) {
                String code = data.getStringExtra("Code");
                problemBillcode.setText(code);
                // The site lookup runs only if the scanned code passes scanCheck.
                if (scanCheck(code, true)) {
                    scanComplete();
                }
            }
        } else if (req == CAPTURE) {
            if (res == RESULT_OK) {
                compressBitmap();
            } else {
                // A cancelled capture clears the image path; the save below still runs.
                captureFile = "";
            }
            if (!problemList.isHasSelected()) {
                save();
            }
        } else if (req == SITECHECK) {
            if (res == RESULT_OK && data != null) {
                String siteName = data.getStringExtra("siteName");
                nextSite.setText(siteName);
            }
        } else if (req == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            if (res == RESULT_OK) {
                // Always true inside this branch, so every pick replaces the previous picture list
                // instead of adding to it.
                if (req == PictureConfig.CHOOSE_REQUEST) {
                    listLocalMedia.clear();
                }
                listLocalMedia.addAll(PictureSelector.obtainMultipleResult(data));
                if (listLocalMedia.size() > 0) {
                    tvFilePath.setText(listLocalMedia.get(0).getCompressPath());
                    // Only the first picture is shown and Base64-encoded, for upload().
                    imgBaseCode = Base64Util.imageToBase64(listLocalMedia.get(0).getCompressPath());
                }
            } else {
                Toast.makeText(ProblemActivity.this, "取消选择", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 获取当前运单号
     */
    @Override
    protected String getBillCode() {
        return problemBillcode == null ? "" : problemBillcode.getText().toString();
    }

    /**
     * 点击监听器
     */
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back:
                    finish();
                    break;
                case R.id.problem_qrybill_btn:// 校验
                    if (checkParams(problemBillcode.getText().toString())) {
                        getQryBill(problemBillcode.getText().toString());
                    }
                    break;

                case R.id.problem_saoyisao:// 扫描按钮
                    startScan();
                    break;

                case R.id.save:// 保存按钮
                    save();
                    break;

                case R.id.upload:// 上传按钮
                    upload();
                    break;
                case R.id.sendScan_site_check:// 网点选择
                    Intent intentNetselect = new Intent();
                    intentNetselect.setClass(ProblemActivity.this, DestinationSiteActivity.class);
                    // The chosen site comes back in onActivityResult under SITECHECK.
                    startActivityForResult(intentNetselect, SITECHECK);
                    break;
                case R.id.tvOpenPath:
                    // Opens the image picker: one image at most, camera allowed, compression on,
                    // with the current picks pre-selected. The result comes back under
                    // PictureConfig.CHOOSE_REQUEST.
                    PictureSelector.create(ProblemActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(1)
                            .isCamera(true)
                            .compress(true)
                            .selectionMedia(listLocalMedia)//是否传入已选图片
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                    break;
                default:
                    break;
            }
        }
    };
}
