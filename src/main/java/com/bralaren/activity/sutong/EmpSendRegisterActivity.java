/*
 * Records a truck departure for the logged-in employee's site. onCreate loads the cached user,
 * then fetches the site's truck numbers for autocomplete and its lines for the line spinner;
 * picking a line refills the next-stop spinner with that line's stops. The query button looks up
 * the type and car number of the typed truck, and the picture button picks up to three images.
 * submit either uploads the images first and passes the returned string to send as the picture
 * URL, or calls send at once with an empty URL. Each request here is signed by sign().
 */
package com.bralaren.activity.sutong;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralaren.commom.BaseActivity;
import com.bralaren.entity.EmpFindCarBean;
import com.bralaren.entity.EmpStartCarBean;
import com.bralaren.entity.EmpUserBean;
import com.bralaren.entity.LineBean;
import com.bralaren.entity.RqSendBean;
import com.bralaren.entity.TruckNumBean;
import com.bralaren.util.Constant;
import com.bralaren.util.DateUtils;
import com.bralaren.util.JsonUtils;
import com.bralaren.util.MD5Util;
import com.bralaren.util.ToastUtil;
import com.bralaren.util.UserCache;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发车登记
 */
public class EmpSendRegisterActivity extends BaseActivity {
    /**
     * The truck number as typed, with completion offered from the list that getTrucks loads.
     */
    private AutoCompleteTextView etTruck;
    /**
     * findCar fills this view and the next one, and send reads them back, so they stay empty
     * unless the query succeeded.
     */
    private TextView tvTruckType;
    private TextView tvTruckCarNum;
    private Spinner spLine;
    private Spinner spNext;
    private EditText etSealAhead;
    private EditText etSealMittertor;
    private EditText etSealBackDoor;
    private CheckBox cbTemp;
    private EditText etLateReason;
    private TextView tvPic;

    /**
     * Its site name is the payload for the truck, line and upload requests, and the site and
     * employee name go into the departure record.
     */
    private EmpUserBean userBean;
    /**
     * getLines replaces this list; its order matches the line spinner, so the selected position
     * maps straight to a LineBean.
     */
    private List<LineBean> lines = new ArrayList<>();
    /**
     * Each picker result replaces this list; when it is empty, submit skips the upload.
     */
    private List<LocalMedia> pics = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emp_send_register);
        etTruck = (AutoCompleteTextView) findViewById(R.id.et_truck);
        tvTruckType = (TextView) findViewById(R.id.tv_truck_type);
        tvTruckCarNum = (TextView) findViewById(R.id.tv_truck_car_num);
        spLine = (Spinner) findViewById(R.id.sp_line);
        spNext = (Spinner) findViewById(R.id.sp_next);
        etSealAhead = (EditText) findViewById(R.id.et_seal_ahead);
        etSealMittertor = (EditText) findViewById(R.id.et_seal_mittertor);
        etSealBackDoor = (EditText) findViewById(R.id.et_seal_back_door);
        cbTemp = (CheckBox) findViewById(R.id.cb_temp);
        etLateReason = (EditText) findViewById(R.id.et_late_reason);
        tvPic = (TextView) findViewById(R.id.tv_pic);
        // Must be loaded before getTrucks and getLines, which both read its site name.
        userBean = UserCache.getUser(mContext);
        initListener();
        getTrucks();
        getLines();
    }

    private void initListener() {
        findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_query).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findCar();
            }
        });
        findViewById(R.id.btn_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the gallery in multiple-selection mode, capped at three images; the result
                // arrives in onActivityResult under CHOOSE_REQUEST.
                PictureSelector.create(EmpSendRegisterActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(3)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        spLine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes lines because the spinner adapter was built from the same list
                // in the same order.
                LineBean line = lines.get(position);
                List<String> sites = new ArrayList<>();
                // Offers stops 1, 2 and 3, then the arrival site, in that order, dropping empty or
                // null ones; a line with only stop 1 and the arrival site set offers two choices.
                for (String site : new String[]{line.getStopSite1(), line.getStopSite2(), line.getStopSite3(), line.getComeSite()}) {
                    if (!TextUtils.isEmpty(site)) {
                        sites.add(site);
                    }
                }
                // A new adapter each time resets the next-stop selection to its first entry.
                spNext.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, sites));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Builds the request pair for every call here: sign is the MD5Util hash of the payload plus
     * Constant.EMP_KEY, and data is the payload Base64-encoded from getBytes in the platform
     * default charset. For the truck, line and upload requests the payload is the raw site name,
     * not JSON.
     */
    private HashMap<String, String> sign(String payload) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sign", MD5Util.hashKeyForDisk(payload + Constant.EMP_KEY));
        params.put("data", Base64.encodeToString(payload.getBytes(), Base64.DEFAULT));
        return params;
    }

    private void getTrucks() {
        onNetRequestHeader(Constant.EMP_TRUCKNUM, sign(userBean.getSiteName()), false, new OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                List<String> trucks = new ArrayList<>();
                // Keeps only the truck numbers; the adapter filters them as the user types.
                for (TruckNumBean bean : JsonUtils.fromJsonList(data, TruckNumBean.class)) {
                    trucks.add(bean.getTruckNum());
                }
                etTruck.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_dropdown_item_1line, trucks));
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    private void getLines() {
        onNetRequestHeader(Constant.EMP_LINE, sign(userBean.getSiteName()), false, new OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                // Reassigning the field here keeps it in step with the adapter built just below.
                lines = JsonUtils.fromJsonList(data, LineBean.class);
                List<String> names = new ArrayList<>();
                for (LineBean line : lines) {
                    names.add(line.getLineName());
                }
                spLine.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, names));
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    private void findCar() {
        // Same trimmed-empty check as submit; a blank entry sends no query.
        if (TextUtils.isEmpty(etTruck.getText().toString().trim())) {
            ToastUtil.showCenterToast(mContext, "请输入车牌号");
            return;
        }
        RqSendBean rq = new RqSendBean();
        rq.setTruckNum(etTruck.getText().toString().trim());
        rq.setScanSite(userBean.getSiteName());
        // Posts the JSON of truck number and site. Unlike the other requests here, its failure
        // handler shows the server's message.
        onNetPostRequestHeader(Constant.EMP_CATINFO, sign(JsonUtils.toJson(rq)), true, new OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                EmpFindCarBean car = JsonUtils.fromJson(data, EmpFindCarBean.class);
                tvTruckType.setText(car.getTrucktype());
                tvTruckCarNum.setText(car.getTruckCarNum());
            }

            @Override
            public void onFailed(String msg) {
                ToastUtil.showCenterToast(mContext, msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from this screen's picker request replaces pics, so cancelling
        // keeps the earlier selection.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            pics = PictureSelector.obtainMultipleResult(data);
            // For example, choosing two images shows "已选2张".
            tvPic.setText("已选" + pics.size() + "张");
        }
    }

    private void submit() {
        if (TextUtils.isEmpty(etTruck.getText().toString().trim())) {
            ToastUtil.showCenterToast(mContext, "请输入车牌号");
            return;
        }
        // Guards send, which calls toString on both selected items; they are null before the lines
        // load or when the chosen line has no stops.
        if (spLine.getSelectedItem() == null || spNext.getSelectedItem() == null) {
            ToastUtil.showCenterToast(mContext, "请选择线路和下一站");
            return;
        }
        // Without pictures the record goes out at once with an empty picUrl.
        if (pics.isEmpty()) {
            send("");
            return;
        }
        List<File> files = new ArrayList<>();
        for (LocalMedia media : pics) {
            // Uploads each selected image's compressed file path.
            files.add(new File(media.getCompressPath()));
        }
        // The whole success string of the upload is passed unchanged to send as picUrl, however
        // many files were sent.
        onNetPostFile(Constant.EMP_UPLOADPIC, sign(userBean.getSiteName()), files, true, new OnSuccessListener() {
            @Override
            public void onSuccess(String picUrl) {
                send(picUrl);
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    /**
     * Builds the record from the screen as it is when called, so edits made while an upload runs
     * are included.
     */
    private void send(String picUrl) {
        EmpStartCarBean bean = new EmpStartCarBean();
        bean.setTruckNum(etTruck.getText().toString().trim());
        // Type and car number come from what findCar displayed; they are empty strings if no query
        // succeeded.
        bean.setTruckType(tvTruckType.getText().toString());
        bean.setTruckCarNum(tvTruckCarNum.getText().toString());
        // One timestamp fills both the scan date and the start time, so the two always match.
        bean.setScanDate(DateUtils.getCurrentTime());
        bean.setStarTime(bean.getScanDate());
        bean.setLineName(spLine.getSelectedItem().toString());
        bean.setScanSite(userBean.getSiteName());
        bean.setScanMan(userBean.getEmpName());
        bean.setNextSite(spNext.getSelectedItem().toString());
        bean.setSendsealScanAhead(etSealAhead.getText().toString().trim());
        bean.setSendsealScanMittertor(etSealMittertor.getText().toString().trim());
        bean.setSendsealScanBackDoor(etSealBackDoor.getText().toString().trim());
        bean.setPicUrl(picUrl);
        // The temporary-work checkbox is sent as "1" or "0".
        bean.setBlTempWork(cbTemp.isChecked() ? "1" : "0");
        bean.setLateReason(etLateReason.getText().toString().trim());
        // The screen finishes only on success; on failure the form stays as it is.
        onNetRequestHeader(Constant.EMP_SENDREGISTER, sign(JsonUtils.toJson(bean)), true, new OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                ToastUtil.showCenterToast(mContext, "发车登记成功");
                finish();
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }
}
