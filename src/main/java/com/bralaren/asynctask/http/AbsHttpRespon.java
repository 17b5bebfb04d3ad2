/*
 * Base callback for the async request tasks. It holds a Context, shows each error message as a
 * short Toast, and leaves onSucess and onNext to subclasses. onZtdFail does nothing by default.
 * isContextFinishing lets a task skip delivery once its Activity is going away.
 */
package com.bralaren.asynctask.http;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.bralaren.entity.ErrorBean;

import java.util.List;

public abstract class AbsHttpRespon<E> implements HttpResponeCallBack<E> {
	
	Context context;
	
	public AbsHttpRespon(Context context) {
		this.context = context;
	}

	@Override
	public abstract void onSucess(HttpFilter<E> result);


	@Override
	public void otherError(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void serviceError(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void JsonError(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public abstract void onNext() ;

	public boolean isContextFinishing(){
		if(context instanceof Activity){
			// isDestroyed exists only from API 17 on. Older devices and non-Activity contexts
			// therefore always report false.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
				if(((Activity) context).isFinishing() || ((Activity) context).isDestroyed()){
					return true;
				}else{
					return false;
				}
			}else{
				return false;
			}
		}else{
			return false;
		}

	}

	@Override public void onZtdFail(List<ErrorBean> errorList) {
	}
}
