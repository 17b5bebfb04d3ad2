package com.bralaren.util.ZoomImageView;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that zooms with a two-finger pinch, between 1x and 4x.
 */
public class ZoomImageView extends ImageView {

	private static final float MAX_SCALE = 4f;

	private Matrix baseMatrix = new Matrix();
	private float scale = 1f;
	private ScaleGestureDetector scaleDetector;

	public ZoomImageView(Context context) {
		this(context, null);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				if (scale == 1f) {
					baseMatrix.set(getImageMatrix());
					setScaleType(ScaleType.MATRIX);
				}
				scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
				Matrix matrix = new Matrix(baseMatrix);
				matrix.postScale(scale, scale, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		return true;
	}
}
