package com.bralaren.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * Slides a view in or out by animating its bottom margin between minus its height and 0.
 * type 0 expands (the view is shown at the start), type 1 collapses (the view is GONE at the end).
 */
public class ViewExpandAnimation extends Animation {

	private View view;
	private LinearLayout.LayoutParams params;
	private int marginStart;
	private int marginEnd;
	private boolean collapse;
	private boolean ended = false;

	public ViewExpandAnimation(View view, int type) {
		setDuration(500);
		this.view = view;
		this.params = (LinearLayout.LayoutParams) view.getLayoutParams();
		this.collapse = type == 1;
		int height = view.getHeight() > 0 ? view.getHeight() : view.getMeasuredHeight();
		if (collapse) {
			marginStart = 0;
			marginEnd = -height;
		} else {
			marginStart = -height;
			marginEnd = 0;
			view.setVisibility(View.VISIBLE);
		}
		params.bottomMargin = marginStart;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		if (interpolatedTime < 1.0f) {
			params.bottomMargin = marginStart + (int) ((marginEnd - marginStart) * interpolatedTime);
			view.requestLayout();
		} else if (!ended) {
			params.bottomMargin = marginEnd;
			view.requestLayout();
			if (collapse) {
				view.setVisibility(View.GONE);
			}
			ended = true;
		}
	}
}
