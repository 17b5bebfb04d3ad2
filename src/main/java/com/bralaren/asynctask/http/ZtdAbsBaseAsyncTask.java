/*
 * Variant of the request task for encoded responses. doInBackground fetches the text, passes it
 * through ZtdBase64Utils and then ZtdGZIPUtils with UTF-8, and hands the result to the subclass's
 * parseData. In onPostExecute the first entry of the result's error list decides delivery: code
 * "200" goes to onSucess, and anything else goes to onZtdFail. When the callback's Activity is
 * finishing, nothing is delivered, including onNext.
 */
package com.bralaren.asynctask.http;

import android.os.AsyncTask;
import android.util.Log;

import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.ZtdBase64Utils;
import com.bralaren.util.ZtdGZIPUtils;
import com.bralaren.util.autoFixScreen.utils.L;

import java.util.Map;

import org.apache.http.conn.HttpHostConnectException;

public abstract class ZtdAbsBaseAsyncTask<T> extends AsyncTask<Map<String, String>, Integer, HttpFilter<T>> {
    private AbsHttpRespon absHttpRespon;
    private String url;

    public ZtdAbsBaseAsyncTask(AbsHttpRespon absHttpRespon) {
        this.absHttpRespon = absHttpRespon;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override protected HttpFilter<T> doInBackground(Map<String, String>... params) {
        HttpFilter<T> ht;
        try {
            Log.i("ZS", "url=" + url);
            Log.i("ZS", "params=" + params[0]);
            String res = HttpClientUtil.GetJsonWithT(url, params[0]);
            res = ZtdBase64Utils.decryptBase64Special(res);
            res = ZtdGZIPUtils.uncompress(res, "UTF-8");
            Log.i("ZS", "result=" + res);
            ht = this.parseData(res);
        } catch (Exception e) {
            // Connection failures to the host are not logged through L. Every exception still
            // produces a fresh, empty HttpFilter.
            if(! (e instanceof HttpHostConnectException)){
                L.e(e);
            }
            ht = new HttpFilter<>();
            // This call runs on the background thread, with the error list of the newly built
            // HttpFilter. onPostExecute then receives that same object.
            absHttpRespon.onZtdFail(ht.getErrorList());
        }
        return ht;
    }

    @Override protected void onPostExecute(HttpFilter<T> result) {
        if (!absHttpRespon.isContextFinishing()) {
            if (result != null) {
                // The decision rests on the first error entry only. A list of several entries is
                // judged by its head.
                if ("200".equals(result.getErrorList().get(0).getErrorCode())) {
                    result.getDATABASE();
                    absHttpRespon.onSucess(result);
                } else {
                    absHttpRespon.onZtdFail(result.getErrorList());
                }
            } else {
                absHttpRespon.otherError("解析类为空");
            }
            absHttpRespon.onNext();
        }
    }

    public abstract HttpFilter<T> parseData(String data);

}
