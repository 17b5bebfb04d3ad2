/*
 * Custom title bar that inflates view_title_bar into itself and forwards taps to an
 * OnTitleClickListener. The left icon and the left area both report onLeftButtonClick, and the
 * right text and the right area both report onRightButtonClick. onTitleClick is not called from
 * here. The child views are public so callers can change them directly.
 */
package com.bralaren.view.tabView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralaren.activity.sutong.R;

public class TabView extends RelativeLayout implements View.OnClickListener {

	private Context mContext;

	private View view;

	public ImageView mImgLeft;

	public TextView mImgRight;

	public TextView mTvTitle;

	public LinearLayout llLeft;

	public RelativeLayout llRight;

	/**
	 * Field initializers run before the constructor body, so this value is set when initView
	 * applies it; changing it afterwards does not change the shown icon.
	 */
	int imageSource = R.drawable.title_back;

	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		initView();
	}

	private void initView() {

		// Inflated without attaching, so the view is added explicitly at the end of initView.
		view = LayoutInflater.from(mContext).inflate(
				R.layout.view_title_bar, this, false);

		mImgLeft = (ImageView) view.findViewById(R.id.imgLeft);
		mImgLeft.setOnClickListener(this);
		mImgRight = (TextView) view.findViewById(R.id.imgRight);
		mImgRight.setOnClickListener(this);
		mTvTitle = (TextView) view.findViewById(R.id.textTitle);
		llLeft = (LinearLayout) view.findViewById(R.id.llLeft);
		llLeft.setOnClickListener(this);
		llRight = (RelativeLayout) view.findViewById(R.id.llRight);
		llRight.setOnClickListener(this);
		mImgLeft.setImageResource(imageSource);
		addView(view);

	}

	private OnTitleClickListener onTitleClickListener;

	public void setOnTitleClickListener(
			OnTitleClickListener onTitleClickListener) {
		this.onTitleClickListener = onTitleClickListener;
	}

	@Override
	public void onClick(View v) {
		// Taps that arrive before a listener is set are dropped by the null checks.
		switch (v.getId()) {
		case R.id.imgLeft:
			if (onTitleClickListener != null) {
				onTitleClickListener.onLeftButtonClick();
			}
			break;
		case R.id.imgRight:
			if (onTitleClickListener != null) {
				onTitleClickListener.onRightButtonClick();
			}
			break;
		case R.id.llLeft:
			if (onTitleClickListener != null) {
				onTitleClickListener.onLeftButtonClick();
			}
			break;
		case R.id.llRight:
			if (onTitleClickListener != null) {
				onTitleClickListener.onRightButtonClick();
			}
			break;
		}

	}

}
