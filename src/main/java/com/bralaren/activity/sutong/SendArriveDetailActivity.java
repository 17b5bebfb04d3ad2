/*
 * Detail screen for one send and arrive record: it reads a record number and a type from the
 * launching intent and posts a signed, Base64-encoded request to a driver or employee endpoint. On
 * success it fills the page from the parsed reply. The dispatch section with its photo grid
 * appears only for dispatch data that has a scan date, and the arrival section follows the same
 * rule for arrival data.
 */
package com.bralaren.activity.sutong;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bralaren.adapter.PicAdapter;
import com.bralaren.adapter.SendArriveDetailAdapter;
import com.bralaren.commom.BaseActivity;
import com.bralaren.entity.EmpUserBean;
import com.bralaren.entity.SendArriveDetailBean;
import com.bralaren.util.Constant;
import com.bralaren.util.JsonUtils;
import com.bralaren.util.MD5Util;
import com.bralaren.util.RxScreenTool;
import com.bralaren.util.UserCache;
import com.bralaren.widget.ScrollGridView;
import com.bralaren.widget.ScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SendArriveDetailActivity extends BaseActivity {


    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_out)
    TextView tvOut;
    @Bind(R.id.tv_chepai)
    TextView tvChepai;
    @Bind(R.id.tv_chexing)
    TextView tvChexing;
    @Bind(R.id.tv_guchehao)
    TextView tvGuchehao;
    @Bind(R.id.tv_luyou)
    TextView tvLuyou;
    @Bind(R.id.tv_person)
    TextView tvPerson;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.gridView)
    ScrollGridView gridView;
    @Bind(R.id.ll_fache)
    LinearLayout llFache;
    @Bind(R.id.tv_center)
    TextView tvCenter;
    @Bind(R.id.tv_operator)
    TextView tvOperator;
    @Bind(R.id.tv_arrive_time)
    TextView tvArriveTime;
    @Bind(R.id.ll_daoche)
    LinearLayout llDaoche;
    @Bind(R.id.listView)
    ScrollListView listView;
    @Bind(R.id.fl_progressBar)
    FrameLayout flProgressBar;
    private String number;
    private EmpUserBean userBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_arrive_detail);
        ButterKnife.bind(this);
        initData();

        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendArriveDetailActivity.this.finish();
            }
        });
    }

    private void initData() {
        number = getIntent().getStringExtra("number");
        userBean = UserCache.getUser(mContext);
        // A missing type extra defaults to 0, which, like any value other than 2, selects the
        // employee endpoint.
        int type = getIntent().getIntExtra("type", 0);

        getDetail(type);
    }

    private void getDetail(int type) {
        HashMap<String, String> map = new HashMap<>();
        //签名
        String signText = number + Constant.EMP_KEY;
        // The sign is the hash of the number with the employee key appended, and the same key is
        // used whichever endpoint is chosen.
        map.put("sign", MD5Util.hashKeyForDisk(signText));
        //编码
        String data = Base64.encodeToString(number.getBytes(), Base64.DEFAULT);
        // Base64.DEFAULT wraps lines and ends the text with a newline, and getBytes uses the
        // platform default charset, so the server receives exactly that form.
        map.put("data", data);

        onNetRequestHeader(type == 2 ? Constant.DRI_SENDCOMEDETAIL : Constant.EMP_SENDCOMEDETAIL, map, true, new OnSuccessListener() {
            @Override
            public void onFailed(String msg) {

            }

            @Override
            public void onSuccess(String json) {
                SendArriveDetailBean bean = JsonUtils.fromJson(json, SendArriveDetailBean.class);
                // The overlay is hidden only here, on the success path.
                flProgressBar.setVisibility(View.GONE);
                tvNumber.setText("作业流水号:" + bean.getListCode());
                tvStatus.setText("状态:" + bean.getTruckState());
                // Dispatch details show only when dispatch data exists and its scan date is
                // non-empty; otherwise the whole section is hidden.
                if (bean.getSendData() != null && !TextUtils.isEmpty(bean.getSendData().getScanDate())) {
                    llFache.setVisibility(View.VISIBLE);
                    // Calling equals on the literal means a null flag does not throw and falls to
                    // the second label; only the string 0 shows the first.
                    if ("0".equals(bean.getSendData().getBlTempWork())) {
                        tvOut.setText("否");
                    } else {
                        tvOut.setText("是");
                    }
                    tvChepai.setText(bean.getSendData().getTruckNum());
                    tvChexing.setText(bean.getSendData().getTruckType());
                    tvGuchehao.setText(bean.getSendData().getTruckCarNum());
                    tvLuyou.setText(bean.getSendData().getLineName());
                    tvPerson.setText(bean.getSendData().getScanMan());
                    tvTime.setText(bean.getSendData().getScanDate());
                    // The picture field holds comma-separated URLs: "a,b" gives two grid cells,
                    // and split drops trailing empty pieces, so "a,b," also gives two.
                    String[] pics = bean.getSendData().getPicUrl().split(",");
                    List<String> urls = new ArrayList<>();
                    for (int i = 0; i < pics.length; i++) {
                        urls.add(pics[i]);
                    }
                    int pxScreenWidth = RxScreenTool.getDisplayMetrics(mContext).widthPixels - RxScreenTool.dip2px(mContext, 95f);
                    // Three cells per row: the screen width less 95 dp, divided by 3 with the
                    // remainder dropped; for example, 1080 px less 285 px gives 795, so each cell
                    // is 265 px.
                    int cellWidth = pxScreenWidth / 3;
                    gridView.setAdapter(new PicAdapter(mContext, urls, cellWidth));
                } else {
                    llFache.setVisibility(View.GONE);
                }
                // Arrival details follow the same rule, keyed on the arrival data and its scan
                // date.
                if (bean.getComeData() != null && !TextUtils.isEmpty(bean.getComeData().getScanDate())) {
                    llDaoche.setVisibility(View.VISIBLE);
                    tvCenter.setText(bean.getComeData().getScanSite());
                    tvOperator.setText(bean.getComeData().getScanMan());
                    tvArriveTime.setText(bean.getComeData().getScanDate());
                } else {
                    llDaoche.setVisibility(View.GONE);
                }
                // The reply's item list is copied into a new list before it goes to the adapter.
                List<SendArriveDetailBean.Item> items = new ArrayList<>();
                items.addAll(bean.getListInfo());
                listView.setAdapter(new SendArriveDetailAdapter(mContext, items));
            }
        });
    }
}
