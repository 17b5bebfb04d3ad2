/*
 * ListView that swaps its selector on each touch-down, so the pressed row gets a top-rounded,
 * bottom-rounded or plain shape depending on its position. Event handling itself is left to
 * ListView.
 */
package com.bralaren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.bralaren.activity.sutong.R;

public class CornerListView extends ListView {
	
	public CornerListView(Context context) {
		super(context);
	}

	public CornerListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CornerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			int motionPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (motionPosition != INVALID_POSITION) {
				// Position 0 is checked first, so a one-row list gets the top shape; in a five-row
				// list, row 4 gets the bottom shape.
				if (motionPosition == 0) {
					setSelector(R.drawable.corner_list_item_top);
				} else if (motionPosition == (getAdapter().getCount()-1)) {
					setSelector(R.drawable.corner_list_item_bottom);
				} else {
					setSelector(R.drawable.corner_list_item_shape);
				}
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
