package com.bralaren.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Opens or closes hideView by animating its height between 0 and the given dp height, and turns
 * the arrow view half a turn.
 */
public class HiddenAnimUtils {

	private static final int DURATION = 500;

	private View hideView;
	private View arrowView;
	private int height;

	public static HiddenAnimUtils newInstance(Context context, View hideView, View arrowView, int heightDp) {
		return new HiddenAnimUtils(context, hideView, arrowView, heightDp);
	}

	private HiddenAnimUtils(Context context, View hideView, View arrowView, int heightDp) {
		this.hideView = hideView;
		this.arrowView = arrowView;
		this.height = RxScreenTool.dip2px(context, heightDp);
	}

	public void toggle() {
		if (hideView.getVisibility() == View.VISIBLE) {
			ObjectAnimator.ofFloat(arrowView, "rotation", 180, 0).setDuration(DURATION).start();
			ValueAnimator animator = heightAnimator(hideView.getHeight(), 0);
			animator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					hideView.setVisibility(View.GONE);
				}
			});
			animator.start();
		} else {
			ObjectAnimator.ofFloat(arrowView, "rotation", 0, 180).setDuration(DURATION).start();
			hideView.setVisibility(View.VISIBLE);
			heightAnimator(0, height).start();
		}
	}

	private ValueAnimator heightAnimator(int start, int end) {
		ValueAnimator animator = ValueAnimator.ofInt(start, end);
		animator.setDuration(DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				ViewGroup.LayoutParams params = hideView.getLayoutParams();
				params.height = (Integer) animation.getAnimatedValue();
				hideView.setLayoutParams(params);
			}
		});
		return animator;
	}
}
