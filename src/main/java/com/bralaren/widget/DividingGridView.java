package com.bralaren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Adds nothing to GridView; all three constructors pass straight through.
 */
public class DividingGridView extends GridView {

	public DividingGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DividingGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DividingGridView(Context context) {
		super(context);
	}
}
