/*
 * Writes one edited scan entity back to its local table on a background thread, with a dialog
 * shown on the activity while it runs. The DAO is picked by the entity's runtime type among five
 * subclasses, and any other ScanEntity is left unwritten. When it finishes, the activity's
 * callback is called with null.
 */
package com.bralaren.asynctask;

import android.os.AsyncTask;

import com.bralaren.activity.sutong.ItemBaseActivity;
import com.bralaren.dao.ComeScanDao;
import com.bralaren.dao.ProblemDao;
import com.bralaren.dao.RecDao;
import com.bralaren.dao.SendScanDao;
import com.bralaren.dao.SignRecDao;
import com.bralaren.entity.ComeScanEntity;
import com.bralaren.entity.ProblemEntity;
import com.bralaren.entity.RecEntity;
import com.bralaren.entity.ScanEntity;
import com.bralaren.entity.SendScanEntity;
import com.bralaren.entity.SignRecEntity;

public class UpdateDBAsyncTask extends AsyncTask<ScanEntity, Void, Void> {
	public static final int UPDATE_BILL = 6;
	ItemBaseActivity activity;

	public UpdateDBAsyncTask(ItemBaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.showDialog("正在更新数据");
	}

	@Override
	protected Void doInBackground(ScanEntity... params) {
		// Only the first argument is used; a call with no arguments throws
		// ArrayIndexOutOfBoundsException, and a null entity skips the write.
		ScanEntity entity = params[0];
		if (entity == null)
			return null;

		// The first matching instanceof check decides which DAO writes the entity.
		if (entity instanceof RecEntity) {
			new RecDao(activity).update((RecEntity) entity);
		} else if (entity instanceof ProblemEntity) {
			new ProblemDao(activity).update((ProblemEntity) entity);
		} else if (entity instanceof SignRecEntity) {
			new SignRecDao(activity).update((SignRecEntity) entity);
		} else if (entity instanceof ComeScanEntity) {
			new ComeScanDao(activity).update((ComeScanEntity) entity);
		} else if (entity instanceof SendScanEntity) {
			new SendScanDao(activity).update((SendScanEntity) entity);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// Runs whether or not anything was written, so the callback cannot tell a skipped write
		// from a done one.
		activity.hideDialog();
		activity.onPostExecuteCallBack(null);
	}

}
