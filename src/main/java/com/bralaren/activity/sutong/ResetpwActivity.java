/*
 * Lets the user change a password. The three text fields are read when the confirm button is
 * pressed and are checked locally for blanks and for a mismatch. The old and new values are then
 * handed to ResetpwAsyncTask. The task's result comes back through onPostExecuteCallBack, which
 * shows any returned message and, on success, calls the application's cancle with this activity
 * and closes the screen.
 */
package com.bralaren.activity.sutong;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bralaren.application.BaseApplication;
import com.bralaren.asynctask.ResetpwAsyncTask;
import com.bralaren.entity.Message;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;

public class ResetpwActivity extends ItemBaseActivity {
	
	private ImageButton title_back;
	private TextView title_name;
	private EditText oldPW,newPW,newAgainPW;
	private Button sure;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resetpw);
		findViews();
	}
	
	private void findViews() {
		
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("修改密码");
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(viewClick);
		oldPW = (EditText) findViewById(R.id.resetpw_old);
		newPW = (EditText) findViewById(R.id.resetpw_new);
		newAgainPW = (EditText) findViewById(R.id.resetpw_newagain);
		sure = (Button) findViewById(R.id.resetpw_sure);
		sure.setOnClickListener(viewClick);
	}
	
	/**
	 * Shared by the back button and the confirm button; any other view id falls through to the
	 * default and does nothing.
	 */
	View.OnClickListener viewClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_back:
				finish();
				break;
			case R.id.resetpw_sure:
				reset();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void onPostExecuteCallBack(Message<?> msg) {
		// A null message is ignored, so the screen stays open.
		if (msg == null)
			return;
		String info = msg.getMsg();
		if (!StringUtils.isStrEmpty(info))
			ToastUtils.show(this, info);

		// Only the successful-processing status closes the screen; any other status leaves the
		// fields as typed so the user can retry.
		if (msg.getStauts() == Message.SUCCESSFUL_BUSINESS_PROCESSING) {
			((BaseApplication) getApplication()).cancle(this);
			this.finish();
		}
	}
	
	private void reset(){
		String oldpw = oldPW.getText().toString();
		String newpw = newPW.getText().toString();
		String newpwa = newAgainPW.getText().toString();
		// All three fields must be non-empty before the match check runs, so a blank confirmation
		// is reported as incomplete rather than as a mismatch.
		if(StringUtils.isStrEmpty(oldpw)||StringUtils.isStrEmpty(newpw)||StringUtils.isStrEmpty(newpwa)){
			ToastUtils.show(this, "请完整填写信息");
			return;
		}
		if(!newpw.equals(newpwa)){
			ToastUtils.show(this, "新密码两次输入不一致");
			return;
		}
		// The same opType value is stored on the activity and passed to the task, and the array
		// order is old password first, then new password.
		opType = 5;
		new ResetpwAsyncTask(this,opType).execute(new String[]{oldpw,newpw});
	}

	@Override
	protected String getBillCode() {
		return null;
	}

}
