/*
 * Runs one HTTP request off the UI thread and routes its outcome to an AbsHttpRespon callback.
 * doInBackground fetches the text for the url given to setUrl and the first parameter map, then
 * passes it to the subclass's parseData. Any exception becomes an HttpFilter carrying a status
 * code and a message, so nothing is thrown. onPostExecute, on the main thread, chooses callbacks
 * from that status and ends with onNext on every path.
 */
package com.bralaren.asynctask.http;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.bralaren.util.HttpClientUtil;

import java.util.Map;

public abstract class AbsBaseAsyncTask<T> extends AsyncTask<Map<String, String>, Integer, HttpFilter<T>> {
	
	private AbsHttpRespon absHttpRespon;
	
	private String url;
	
	public AbsBaseAsyncTask(AbsHttpRespon absHttpRespon) {
		this.absHttpRespon = absHttpRespon;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	@Override
	protected HttpFilter<T> doInBackground(Map<String, String>... params) {
		HttpFilter<T> ht;
		try {
			String res = HttpClientUtil.GetJsonWithT(url, params[0]);
			
			
			Log.e("zs", "url="+url);
			Log.e("zs", " params="+params[0]);
			Log.e("zs",res);
			
			
			ht = this.parseData(res);
		} catch (RequestException e) {
			e.printStackTrace();
			ht = new HttpFilter<T>();
			ht.setStuast(114);
			ht.setMsg("无法访问服务器:" + e.getMessage());
		} catch(JsonSyntaxException e) {
			e.printStackTrace();
			ht = new HttpFilter<T>();
			ht.setStuast(111);
			ht.setMsg("数据库异常:" + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			ht = new HttpFilter<T>();
			ht.setStuast(112);
			ht.setMsg("网络连接异常:" + e.getMessage());
		}
		return ht;
	}
	
	@Override
	protected void onPostExecute(HttpFilter<T> result) {
		if (result != null) {
			// 114, 111 and 112 can only come from the catch blocks above. Status 4 and 200 go to
			// onSucess, while 0 and every unlisted value go to otherError.
			switch (result.getStuast()) {
			case 0:
				//完全失败
				absHttpRespon.otherError(result.getMsg());
				break;
			case 4:
				//完全成功
				absHttpRespon.onSucess(result);
				break;
			case 114:
				//网络请求异常
				absHttpRespon.serviceError(result.getMsg());
				break;
			case 200:
				absHttpRespon.onSucess(result);
				break;
			case 111:
				//解析异常
				absHttpRespon.JsonError(result.getMsg());
				break;
			case 112:
				//其他错误信息,通常是包括网络异常
				absHttpRespon.otherError(result.getMsg());
				break;	
			default:
				absHttpRespon.otherError(result.getMsg());
				break;
			}
			
			if(result.isSuccess()){
				absHttpRespon.onSucess(result);
			}
		}else{
			absHttpRespon.otherError("解析类为空");
		}
		absHttpRespon.onNext();
	}
	
	public abstract HttpFilter<T>  parseData(String data);
	
}
