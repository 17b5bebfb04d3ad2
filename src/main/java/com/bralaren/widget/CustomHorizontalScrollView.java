/*
 * HorizontalScrollView that can copy its horizontal offset onto one linked view and can ignore
 * touch entirely. Two views linked to each other stay in step without looping, because each
 * scrolls the other only when their offsets differ.
 */
package com.bralaren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 可联动的横向滚动视图：滚动时让关联的视图滚到同一位置；可关闭触摸滚动。
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {

	private boolean touchAble = true;
	private CustomHorizontalScrollView linkageView;

	public CustomHorizontalScrollView(Context context) {
		super(context);
	}

	public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTouchAble(boolean touchAble) {
		this.touchAble = touchAble;
	}

	public void setLinkageHorizontalScrollView(CustomHorizontalScrollView linkageView) {
		this.linkageView = linkageView;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With touch off it neither intercepts nor consumes, so children and parents still receive
		// the events.
		return touchAble && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return touchAble && super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (linkageView != null && linkageView.getScrollX() != l) {
			// Keeps the linked view's vertical offset; that view's own onScrollChanged then echoes
			// back and is stopped by the equality check.
			linkageView.scrollTo(l, linkageView.getScrollY());
		}
	}
}
