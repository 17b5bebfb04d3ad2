/*
 * Lists waybills waiting for dispatch at the logged-in user's site and opens SendPrintActivity for
 * the tapped bill. qryData shows a progress dialog, fetches the list over HTTP on a background
 * thread with the site name as a parameter, then parses the JSON into BillListVO on the main
 * thread. fillListView copies the items into list and binds a two-line SimpleAdapter built from
 * it.
 */
package com.bralaren.activity.sutong;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.bralaren.entity.BillListVO;
import com.bralaren.entity.Message;
import com.bralaren.util.GsonTools;
import com.bralaren.util.HttpClientUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 派件打印：本网点待派送的运单，点击一条进入打印
 */
public class ForecaseMenuActivity extends ItemBaseActivity {

    ListView lvBills;
    /**
     * Backing data for item clicks; positions line up with the rows because the adapter is built
     * from this list in the same order.
     */
    List<BillListVO.Item> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forecase_menu);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvBills = (ListView) findViewById(R.id.lvBills);
        lvBills.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ForecaseMenuActivity.this, SendPrintActivity.class);
                // The item goes to the print screen under the key "bean".
                intent.putExtra("bean", list.get(position));
                startActivity(intent);
            }
        });
        qryData();
    }

    private void qryData() {
        showDialog("正在查询...");
        // Final so the anonymous task can read it from its background thread.
        final Map<String, String> map = new HashMap<>();
        map.put("siteName", user.getSiteName());
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // Runs off the main thread; the raw JSON, or null, goes to onPostExecute.
                return HttpClientUtil.GetJson("http://203.0.113.10:5889/AndroidService/m8/qryDispBillList.do", map);
            }

            @Override
            protected void onPostExecute(String json) {
                // The dialog is hidden before any branch, so every outcome closes it.
                hideDialog();
                // A null response or a null parse result shows "网络连接异常"; only a status of 4 fills
                // the list, and any other status shows the server's message.
                BillListVO vo = json == null ? null : GsonTools.getGson().fromJson(json, BillListVO.class);
                if (vo == null) {
                    toast("网络连接异常");
                } else if (vo.getStauts() != 4) {
                    toast(vo.getMsg());
                } else {
                    fillListView(vo.getData());
                }
            }
        }.execute();
    }

    private void fillListView(List<BillListVO.Item> data) {
        // Clearing first makes a repeated query replace the list, not add to it; null data leaves
        // it empty.
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (BillListVO.Item item : list) {
            Map<String, String> row = new HashMap<>();
            row.put("billCode", item.getBillCode());
            // The second line joins the receiver and the address with two spaces.
            row.put("accept", item.getAcceptMan() + "  " + item.getAcceptManAddress());
            rows.add(row);
        }
        lvBills.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"billCode", "accept"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    @Override
    public void onPostExecuteCallBack(Message<?> msg) {

    }
}
