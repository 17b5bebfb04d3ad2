/*
 * Uploads one print bill record. The caller's map in params[0] is stamped with the current time as
 * sendDate and wrapped in a one-element list. That list is serialised to JSON under "rec" and sent
 * to the upload service, and the raw response string is returned. onPostExecute routes the
 * response to BillCodeActivity2.dataBind or BillsRecordActivity.dataBindUpload according to the
 * context's class; any other context ignores it.
 */
package com.bralaren.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.bralaren.activity.sutong.BillCodeActivity2;
import com.bralaren.activity.sutong.BillsRecordActivity;
import com.bralaren.util.GsonTools;
import com.bralaren.util.HttpClientUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillCodeActivityAsyncTask extends AsyncTask<Map<String,String>,Integer,String> {

    private Context mContext;

    private boolean test;

    public BillCodeActivityAsyncTask(Context context){
        mContext = context;
    }

    @Override
    protected String doInBackground(Map<String,String>... params) {

        List<Map<String,String>> list = new ArrayList<Map<String, String>>();
        Map<String,String> map = params[0];
        // put writes into the caller's own map, which therefore keeps the sendDate entry
        // afterwards.
        map.put("sendDate", formatDate(new Date(System.currentTimeMillis())));
        list.add(map);
        Map<String,String> requestParams = new HashMap<String,String>();
        requestParams.put("rec", GsonTools.getGson().toJson(list));
        Log.e("ZS","请求参数：" + "params" + GsonTools.getGson().toJson(list));

        String resultJson = HttpClientUtil.GetJson("http://203.0.113.10:5889/AndroidService/m8/uploadPrintBillSubNew.do", requestParams);

        Log.e("ZS","返回的数据:"+resultJson);

        return resultJson;
    }



    @Override
    protected void onPostExecute(String resultJson) {
        super.onPostExecute(resultJson);
        if(mContext instanceof BillCodeActivity2){
            ((BillCodeActivity2)mContext).dataBind(resultJson);
        }else if (mContext instanceof BillsRecordActivity){
            ((BillsRecordActivity)mContext).dataBindUpload(resultJson);
        }
    }

    private String formatDate(Date sendDate)
    {
        // A fresh formatter per call avoids sharing SimpleDateFormat, which is not thread-safe,
        // across task threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(sendDate);
    }
}
