/*
 * Runs the inherited express-search screen, but sends the code through SearchBillInfo2AsyncTask.
 * On success it unwraps the reply, whose msg text is itself a JSON-encoded Message, into a
 * map-shaped trace before the parent's result handling runs.
 */
package com.bralaren.activity.sutong;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.SearchBillInfo2AsyncTask;
import com.bralaren.entity.Message;
import com.bralaren.util.GsonTools;

import java.util.Map;

/**
 * 快件查询: BillActivity over SearchBillInfo2AsyncTask, which hands the whole answer back in msg.
 */
public class Bill2Activity extends BillActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title_name.setText("快件查询");
	}

	@Override
	protected void search() {
		String code = billCodeText.getText().toString().trim();
		// Only a code that passes scanCheck starts a search.
		if (this.scanCheck(code, false)) {
			new SearchBillInfo2AsyncTask(this).execute(code);
		}
	}

	@Override
	public void onPostExecuteCallBack(Message<?> result) {
		if (result != null && result.getStauts() == Message.SUCCESSFUL_BUSINESS_PROCESSING) {
			Message<Map<String, Object>> trace;
			// If msg does not parse into that shape, a blank Message with status 4 is passed on in
			// place of the raw reply, so the parse exception never reaches the parent.
			try {
				trace = GsonTools.getGson().fromJson(result.getMsg(),
						new TypeToken<Message<Map<String, Object>>>() {
						}.getType());
			} catch (Exception e) {
				trace = new Message<Map<String, Object>>();
				trace.setStauts(4);
			}
			result = trace;
		}
		// Null or non-success results skip the unwrapping and reach the parent unchanged.
		super.onPostExecuteCallBack(result);
	}
}
