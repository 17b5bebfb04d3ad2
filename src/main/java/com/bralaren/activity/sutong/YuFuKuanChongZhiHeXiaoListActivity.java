/*
 * Lists prepaid recharge records for verification. The user filters by site name, start and end
 * time, and status; these are posted as form parameters, and each returned record becomes a
 * three-column row in a DetailsListView. qryData runs the request and its callback rewrites the
 * shared list field, which fillListView turns into row maps. Tapping a row opens the review screen
 * with that record, and onResume repeats the query whenever a site is filled in.
 */
package com.bralaren.activity.sutong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bralaren.asynctask.AdvanceRechargeAsyncTask;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.dao.SiteDao;
import com.bralaren.dialog.DateTimePickerDialog;
import com.bralaren.entity.AdvanceRechargeEntity;
import com.bralaren.view.PopUpWindow;
import com.bralaren.widget.DetailsListView;
import com.bralaren.widget.SiteAutoCompleteAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YuFuKuanChongZhiHeXiaoListActivity extends  TabBaseActivity implements View.OnClickListener {
    private TextView title_name;
    private ImageButton title_back;
    private ImageButton title_upload;
    private DetailsListView dList;
    /**
     * Column headers and the map keys for each row. The values stored under columns[i] appear
     * below titles[i], so both arrays must keep the same length and order as the three widths set
     * in onCreate.
     */
    private String[] titles = {"申请时间", "申请网点", "申请状态"};
    private String[] columns = {"prov", "site", "tel"};
    /**
     * Records currently shown, in row order. onDetailsClick indexes this list with the tapped
     * row's position, so it must only be replaced together with a re-render.
     */
    private List<AdvanceRechargeEntity> list = new ArrayList<>();


    /**
     * Not private because the generated ViewBinder assigns these annotated fields directly.
     */
    @Bind(R.id.etQrySite)
    AutoCompleteTextView etQrySite;
    SiteDao siteDao;
    private SiteAutoCompleteAdapter siteAdapter = null;
    @Bind(R.id.ivSiteSelect)
    ImageView ivSiteSelect;

    TextView tvQueryStartTime, tvQueryEndTime;
    @Bind(R.id.tvStatus)
    TextView tvStatus;
    @Bind(R.id.btnSearch)
    Button btnSearch;
    PopUpWindow popUpWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yu_fu_kuan_chong_zhi_he_xiao_list);
        ButterKnife.bind(this);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("预付款充值核销");
        title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
        title_upload = (ImageButton) findViewById(R.id.title_upload);
        title_upload.setVisibility(View.GONE);
        tvStatus.setOnClickListener(this);
        tvStatus.setText("审核通过");
        tvQueryStartTime = (TextView) findViewById(R.id.tvQueryStartTime);
        tvQueryEndTime = (TextView) findViewById(R.id.tvQueryEndTime);

        tvQueryStartTime.setOnClickListener(this);
        tvQueryEndTime.setOnClickListener(this);
        btnSearch.setOnClickListener(this);

        siteDao = new SiteDao(context);
        ivSiteSelect.setOnClickListener(this);
        siteAdapter = new SiteAutoCompleteAdapter(context, R.layout.site_auto_item, null, new String[]{"siteName","siteCode" }, new int[]{
                R.id.site_auto_text});
        etQrySite.setAdapter(siteAdapter);
        etQrySite.setThreshold(1);

        dList = (DetailsListView) findViewById(R.id.dList);
        // Each column gets a third of the screen by integer division: 1080 px gives 360, 360, 360,
        // and with 1081 px the leftover pixel goes unused.
        int[] widths = {screenWidth / 3, screenWidth / 3, screenWidth / 3,};
        dList.setWidths(widths);
        dList.setTitle(titles, columns);
        initData();
    }

    private void initData() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar beginCalendar = Calendar.getInstance();
        int year = beginCalendar.get(Calendar.YEAR);
        int month = beginCalendar.get(Calendar.MONTH);
        int day = beginCalendar.get(Calendar.DAY_OF_MONTH);

        // Calendar is lenient by default, so day - 1 on the first of a month rolls back: on 1
        // March the start becomes the last day of February at 08:00:00.
        beginCalendar.set(year, month, day - 1, 8, 0, 0); // 前一天 8:00
        String beginDate = sdf.format(beginCalendar.getTime());
        tvQueryStartTime.setText(beginDate);

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");        //当天结束时间
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(year, month, day, 23, 59, 59);
        String endDate = sdf2.format(endCalendar.getTime());
        tvQueryEndTime.setText(endDate);
    }

    /**
     * Sends the current filters and refreshes the table. It returns at once while an earlier query
     * is still marked as running.
     */
    private void qryData() {
        if (isOperating){
            return;
        }
        // The flag is cleared only in the callback's onNext. An onResume that follows
        // onActivityResult's query is therefore turned away rather than starting a second request.
        setOperating(true);
        AbsBaseAsyncTask<List<AdvanceRechargeEntity>> baseAsyncTask = new AdvanceRechargeAsyncTask<List<AdvanceRechargeEntity>>(new AbsHttpRespon<List<AdvanceRechargeEntity>>(context) {

            @Override
            public void onNext() {
                setOperating(false);
            }

            @Override
            public void onSucess(HttpFilter<List<AdvanceRechargeEntity>> resp) {
                // A null or empty result still clears the table and shows the server's message, so
                // rows from an earlier search never stay visible.
                if (resp.getData() != null && resp.getData().size() > 0) {
                    list.clear();
                    list.addAll(resp.getData());
                    fillListView(list);
                } else {
                    list.clear();
                    fillListView(list);
                    toast(resp.getMsg());
                }

            }
        });

        baseAsyncTask.setUrl("http://203.0.113.10:5889/AndroidService/m8/qryAdvanceRechargeList.do");
        Map<String, String> params = new HashMap<>();
        // Every value is sent as trimmed text. An empty site field goes as an empty string, and
        // status carries the label shown in tvStatus, not a code.
        params.put("currentSiteName", user.getSiteName());
        params.put("siteName", etQrySite.getText().toString().trim());//查询的网点名
        params.put("beginDate", tvQueryStartTime.getText().toString().trim());//开始时间
        params.put("endDate", tvQueryEndTime.getText().toString().trim());//结束时间
        params.put("status", tvStatus.getText().toString().trim());//状态
        baseAsyncTask.execute(params);
    }

    /**
     * Builds one map per record, putting apply date, site and status under the three column keys.
     * It shows the no-data state when there are no records.
     */
    private void fillListView(List<AdvanceRechargeEntity> list) {

        if (this.list != null && this.list.size() > 0) {
            List<Map<String, CharSequence>> dataList = new ArrayList<>();
            for (AdvanceRechargeEntity data : this.list) {
                Map<String, CharSequence> map = new HashMap<>();
                map.put(columns[0], data.getApplyDate());
                map.put(columns[1], data.getApplySite());
                map.put(columns[2], data.getStatus());
                dataList.add(map);
            }
            dList.setModel(dataList, -1, true, true);
        } else {
            dList.noData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            // The chosen site comes back through onActivityResult under the same request code.
            case R.id.ivSiteSelect:
                Intent intent = new Intent();
                intent.setClass(context, DestinationSiteActivity.class);
                startActivityForResult(intent, 10086);
                break;
            case R.id.btnSearch:
                qryData();
                break;
            // Offers the three statuses in a popup anchored to tvStatus. The query later reads
            // whatever text tvStatus then shows.
            case R.id.tvStatus:
                List<String> strings = new ArrayList<>();
                strings.add("审核通过");
                strings.add("核销通过");
                strings.add("核销不通过");
                popUpWindow = new PopUpWindow(context, tvStatus, strings);
                popUpWindow.showPopUpWindow(tvStatus,tvStatus);
                break;
            case R.id.tvQueryStartTime:
                DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(
                        YuFuKuanChongZhiHeXiaoListActivity.this);
                dateTimePickerDialog
                        .dateTimePicKDialog(
                                tvQueryStartTime,
                                -1);
                break;
            case R.id.tvQueryEndTime:
                DateTimePickerDialog dateTimePickerDialog2 = new DateTimePickerDialog(
                        YuFuKuanChongZhiHeXiaoListActivity.this);
                dateTimePickerDialog2
                        .dateTimePicKDialog(
                                tvQueryEndTime,
                                -1);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10086:
                if (resultCode == RESULT_OK) {
                    if (data!=null) {
                        String siteName = data.getStringExtra("siteName");
                        etQrySite.setText(siteName);
                        qryData();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetailsClick(int position) {
        super.onDetailsClick(position);
        Intent intent = new Intent(context, YuFuKuanChongZhiShengHeActivity.class);
        intent.putExtra("data", list.get(position));
        intent.putExtra("formWhere", "2");//核销审核
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!etQrySite.getText().toString().trim().equals("")){
            qryData();
        }
    }
}
