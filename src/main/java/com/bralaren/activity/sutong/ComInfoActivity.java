/*
 * Shows the contact screen, titled "联系我们", with a back button that closes it.
 */
package com.bralaren.activity.sutong;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 联系我们
 */
public class ComInfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_info_contact);
		((TextView) findViewById(R.id.title_name)).setText("联系我们");
		findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
