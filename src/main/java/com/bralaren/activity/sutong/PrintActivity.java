/*
 * Shows the activity_print layout only, and its dialog click handler is empty, so any dialog using
 * it as listener does nothing when a button is pressed.
 */
package com.bralaren.activity.sutong;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

public class PrintActivity extends Activity implements DialogInterface.OnClickListener{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_print);
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
