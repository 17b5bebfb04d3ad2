/*
 * Shows the current truck's traffic-jam records (flag 1) or vehicle-damage records (flag 2). The
 * list is loaded once, using the truck number of the cached driver. Tapping a row fetches that
 * record's detail and shows it in a dialog. Two parallel lists hold the row text and the record
 * code, and share the same index.
 */
package com.bralaren.activity.sutong;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.commom.BaseActivity;
import com.bralaren.entity.DriCheSunDetailBean;
import com.bralaren.entity.DriCheSunRecordBean;
import com.bralaren.entity.DriDuCheDetailBean;
import com.bralaren.entity.DriDuCheRecordBean;
import com.bralaren.entity.QueryDuCheDetailVO;
import com.bralaren.util.Constant;
import com.bralaren.util.DriUserCache;
import com.bralaren.util.JsonUtils;
import com.bralaren.util.MD5Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 堵车记录（flag 1）和车损记录（flag 2）：本车的记录列表，点击一条查看详情。
 */
public class DriRecordListActivity extends BaseActivity {
    private int flag;
    /**
     * codes[i] is the record code for the row shown as rows[i]. Both lists are appended together,
     * so a click position works for both.
     */
    private List<String> codes = new ArrayList<>();
    private List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dri_record_list);
        // Without the extra, the screen defaults to traffic-jam records (flag 1).
        flag = getIntent().getIntExtra("flag", 1);
        ((TextView) findViewById(R.id.tv_title)).setText(flag == 1 ? "堵车记录" : "车损记录");
        findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ListView listView = (ListView) findViewById(R.id.listView);
        // The adapter holds rows itself, so adding to rows and calling notifyDataSetChanged is
        // enough to update the list.
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getDetail(codes.get(position));
            }
        });
        getList();
    }

    private void getList() {
        HashMap<String, String> map = new HashMap<>();
        String truckNum = DriUserCache.getUser(mContext).getTruckNum();
        // For the list request, the payload is the plain truck number, not JSON, and it is signed
        // and encoded the same way.
        map.put("sign", MD5Util.hashKeyForDisk(truckNum + Constant.DIR_KEY));
        map.put("data", Base64.encodeToString(truckNum.getBytes(), Base64.DEFAULT));
        // The flag chooses both the endpoint and, in onSuccess, the bean type used to parse the
        // reply.
        onNetRequestHeader(flag == 1 ? Constant.DRI_DUCHE : Constant.DRI_CHESUN, map, true, new OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                if (flag == 1) {
                    // Each record adds one code and one two-line row, for example "truck  line"
                    // and then the send time.
                    for (DriDuCheRecordBean bean : JsonUtils.fromJsonList(data, DriDuCheRecordBean.class)) {
                        codes.add(bean.getLinkCode());
                        rows.add(bean.getTruckCode() + "  " + bean.getLineName() + "\n发车时间: " + bean.getSendDate());
                    }
                } else {
                    for (DriCheSunRecordBean bean : JsonUtils.fromJsonList(data, DriCheSunRecordBean.class)) {
                        codes.add(bean.getVehicleDamageCode());
                        rows.add(bean.getTrucknum() + "  " + bean.getLineName() + "\n发车时间: " + bean.getSendDate());
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    private void getDetail(final String code) {
        HashMap<String, String> map = new HashMap<>();
        // The same VO carries the code for both flags, and only the endpoint differs.
        QueryDuCheDetailVO vo = new QueryDuCheDetailVO();
        vo.setDamageJamCode(code);
        String json = JsonUtils.toJson(vo);
        map.put("sign", MD5Util.hashKeyForDisk(json + Constant.DIR_KEY));
        map.put("data", Base64.encodeToString(json.getBytes(), Base64.DEFAULT));
        onNetRequestHeader(flag == 1 ? Constant.DRI_DUCHEDETAIL : Constant.DRI_CHESUNDETAIL, map, true, new OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                String message;
                if (flag == 1) {
                    DriDuCheDetailBean bean = JsonUtils.fromJson(data, DriDuCheDetailBean.class);
                    // Both detail messages end with latitude and then longitude, separated by a
                    // comma.
                    message = "车牌: " + bean.getTruckCode() + "\n堵车原因: " + bean.getTrafficJamReason()
                            + "\n导航: " + bean.getNavigation() + "\n位置: " + bean.getLatitude() + "," + bean.getLongtiude();
                } else {
                    DriCheSunDetailBean bean = JsonUtils.fromJson(data, DriCheSunDetailBean.class);
                    message = "条形码: " + bean.getVehicleDamageCode() + "\n维修类型: " + bean.getRepairType()
                            + "\n维修地点: " + bean.getRepairAddress() + "\n维修时长: " + bean.getRepairTime()
                            + "\n位置: " + bean.getLatitude() + "," + bean.getLongtiude();
                }
                // The dialog title is the code of the tapped record.
                new AlertDialog.Builder(mContext).setTitle(code).setMessage(message).setPositiveButton("确定", null).show();
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }
}
