package com.printer.demo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.printer.demo.global.GlobalContants;

/**
 * 打印界面基类：在布局给出的标题栏 LinearLayout 中放入返回图标、返回文字、标题和连接状态
 */
public class BaseActivity extends Activity {

	public static TextView headerConnecedState;
	protected Context context;
	private ImageView headerLeftImage;
	private TextView headerLeftText;
	private TextView headerCenterText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}

	private void initHeader(LinearLayout header) {
		if (headerCenterText != null)
			return;
		headerLeftImage = new ImageView(this);
		headerLeftImage.setImageResource(android.R.drawable.ic_menu_revert);
		header.addView(headerLeftImage, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		headerLeftText = newHeaderText(16);
		header.addView(headerLeftText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		headerCenterText = newHeaderText(18);
		header.addView(headerCenterText, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		headerConnecedState = newHeaderText(14);
		header.addView(headerConnecedState, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	private TextView newHeaderText(int textSize) {
		TextView textView = new TextView(this);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(textSize);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(12, 0, 12, 0);
		return textView;
	}

	public void setHeaderLeftText(LinearLayout header, String text, View.OnClickListener listener) {
		initHeader(header);
		headerLeftText.setText(text);
		headerLeftText.setOnClickListener(listener);
	}

	public void setHeaderLeftImage(LinearLayout header, View.OnClickListener listener) {
		initHeader(header);
		headerLeftImage.setOnClickListener(listener);
	}

	public void setHeaderCenterText(LinearLayout header, String text) {
		initHeader(header);
		headerCenterText.setText(text);
	}

	public String getTitleState() {
		return GlobalContants.ISCONNECTED ? "连接成功" : "未连接";
	}
}
