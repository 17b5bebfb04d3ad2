/*
 * Fixed-height footer that draws an outlined circle centered horizontally. Its height is 48dp
 * whatever the parent offers, and setCircleColor repaints it.
 */
package com.bralaren.widget.zrclist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * 加载更多时显示在列表底部的圆圈。
 */
public class SimpleFooter extends View {

	private Paint mPaint;
	private int mHeight;

	public SimpleFooter(Context context) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		mHeight = (int) (48 * density);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(3 * density);
		mPaint.setColor(0xff888888);
	}

	public void setCircleColor(int color) {
		mPaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), mHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Radius is a quarter of the height; e.g. 48dp at density 2 gives 96px height and a 24px
		// radius, centered at y = 48.
		float radius = mHeight / 4f;
		canvas.drawCircle(getWidth() / 2f, mHeight / 2f, radius, mPaint);
	}
}
