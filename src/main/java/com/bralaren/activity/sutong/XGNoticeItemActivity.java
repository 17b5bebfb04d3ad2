/*
 * Shows one notice: title, content and arrival time come from the intent extras that
 * XGNoticeListActivity.showNotifyDetails sets, and the back button finishes the screen.
 */
package com.bralaren.activity.sutong;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class XGNoticeItemActivity extends ItemBaseActivity {
	private TextView title_name;
	private ImageButton title_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xgnotice_resolve_item);

		// Assumes extras are present; a missing key gives null text, and for update_time the
		// prefix is joined to "null".
		Bundle bundle = getIntent().getExtras();
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(bundle.getString("title")); 
		
		TextView contentView = (TextView) findViewById(R.id.content);
		contentView.setText(bundle.getString("content"));  
		   
		TextView timeView = (TextView) findViewById(R.id.update_time); 
		timeView.setText("到达时间：" + bundle.getString("update_time"));  		

		  
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("公告详情");

		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(new View.OnClickListener() {    
			@Override
			public void onClick(View v) {  
				finish();
			}
		});  		
	}

	/**
	 * Nothing is loaded asynchronously here, so results from the base class are ignored.
	 */
	@Override
	public void onPostExecuteCallBack(
			com.bralaren.entity.Message<?> msg) {

	}

}
