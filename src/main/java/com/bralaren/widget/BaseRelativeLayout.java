/*
 * RelativeLayout base whose constructors leave the protected context field null; subclasses fill
 * it by calling init(context) in their own constructors before they use it.
 */
package com.bralaren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 自定义布局的基类。构造方法不调用 init，由子类在自己的构造方法中调用。
 */
public class BaseRelativeLayout extends RelativeLayout {

	protected Context context;

	public BaseRelativeLayout(Context context) {
		super(context);
	}

	public BaseRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	protected void init(Context context) {
		this.context = context;
	}
}
