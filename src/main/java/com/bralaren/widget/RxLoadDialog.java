/*
 * Modal loading dialog built in code: a spinner above a white label on a translucent dark panel,
 * in a window with a transparent background. Touching outside the panel does not dismiss it.
 */
package com.bralaren.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 网络请求时的加载对话框：转圈加一行“加载中...”。
 */
public class RxLoadDialog extends Dialog {

	public RxLoadDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features cannot be requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		float density = getContext().getResources().getDisplayMetrics().density;
		// 16dp in pixels for the panel padding; the label gets half of it as its top gap.
		int padding = (int) (16 * density);

		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(padding, padding, padding, padding);
		layout.setBackgroundColor(0xCC000000);

		ProgressBar progressBar = new ProgressBar(getContext());
		layout.addView(progressBar);

		TextView textView = new TextView(getContext());
		textView.setText("加载中...");
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(14);
		textView.setPadding(0, padding / 2, 0, 0);
		layout.addView(textView);

		setContentView(layout);
		// Clears the default window background so only the panel's own color shows.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCanceledOnTouchOutside(false);
	}
}
