/*
 * Clears an EditText when a finger lifts over its right compound drawable and consumes that event;
 * any other touch or view is passed on by returning false.
 */
package com.bralaren.listener;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.EditText;

/**
 * 输入框的触摸监听：点在输入框右侧图标上时清空输入内容。
 */
public class EditeTextTouchListener implements OnTouchListener {

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!(v instanceof EditText) || event.getAction() != MotionEvent.ACTION_UP) {
			return false;
		}
		EditText editText = (EditText) v;
		// Index 2 of getCompoundDrawables is the right drawable, in the order left, top, right,
		// bottom.
		Drawable right = editText.getCompoundDrawables()[2];
		// The total right padding includes the drawable area, so an x beyond width minus that
		// padding lies on the icon.
		if (right != null && event.getX() > editText.getWidth() - editText.getTotalPaddingRight()) {
			editText.setText("");
			return true;
		}
		return false;
	}
}
