/*
 * Loads destination site names from the local database on a background thread and gives them to
 * the activity that started the task. For BillsRecordActivity it reads SITENEW, lists the sites
 * whose blNotInput is empty or "0", and gathers in a second list the sites whose
 * enableAccountPurpose is not 1. For any other context it lists every name in SITE. onPostExecute
 * then hands the results to that activity's dataBindDest.
 */
package com.bralaren.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.bralaren.activity.sutong.BillCodeActivity2;
import com.bralaren.activity.sutong.BillsRecordActivity;
import com.bralaren.dao.SiteDao;
import com.bralaren.dao.SiteNewDao;
import com.bralaren.entity.Site;
import com.bralaren.entity.SiteNew;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QueryDestActivityAsyncTask extends
        AsyncTask<Void, Integer, List<String>> {
    private Context mContext;
    /**
     * Destination names returned to onPostExecute; created in the constructor, so the result is
     * never null.
     */
    private List<String> dList;
    /**
     * Filled only on the SITENEW path and passed only to BillsRecordActivity.
     */
    private List<String> provideList;


    public QueryDestActivityAsyncTask(Context context) {
        this.mContext = context;


        dList = new ArrayList<String>();
        provideList = new ArrayList<String>();

    }

    @Override
    protected List<String> doInBackground(Void... params) {


        // The context's class picks both the table and the filtering rules.
        if (mContext instanceof BillsRecordActivity){
            SiteNewDao dao = new SiteNewDao(mContext);
            List<SiteNew> list = dao.rawQuery("select * from SITENEW;" ,null);
            if (list != null && list.size() > 0) {
                for (SiteNew site : list) {
                    // A site can land in both lists, since the two checks are independent.
                    if (TextUtils.isEmpty(site.getBlNotInput()) || site.getBlNotInput().equals("0")) {
                        Log.i("TAG", "目的地显示:" + site.getSiteName());
                        dList.add(site.getSiteName());
                    }
                    // Any value other than 1, including 0, puts the site in provideList.
                    if (site.getEnableAccountPurpose() != 1) {
                        Log.e("TAG", "不让录入:" + site.getSiteName());
                        provideList.add(site.getSiteName());
                    }
                }
            }

        }else {
            SiteDao dao = new SiteDao(mContext);
            List<Site> list = dao.rawQuery("select * from SITE;" ,null);
            if (list != null && list.size() > 0) {
                for (Site site : list) {
                    // The SITE path applies no filter, so every stored name becomes a destination.
                    dList.add(site.getSiteName());
                    Log.i("TAG", "目的地:" + site.getSiteName());
                }
            }
        }
        return dList;

    }
    @Override
    protected void onPostExecute(List<String> result) {
        super.onPostExecute(result);
        Log.e("result:", result.toString());
        // Contexts other than these two activities get the result logged but receive no callback.
        if (mContext instanceof BillCodeActivity2) {
            ((BillCodeActivity2) mContext).dataBindDest(result);
        } else if (mContext instanceof BillsRecordActivity) {
            ((BillsRecordActivity) mContext).dataBindDest(result,provideList);
        }
    }

    private String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }
}
