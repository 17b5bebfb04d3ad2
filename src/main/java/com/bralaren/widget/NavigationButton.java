/*
 * Vertical icon-over-label button for a bottom navigation bar that also carries a Fragment class
 * and, once a caller sets it, the Fragment instance. The constructors build the two child views,
 * and the public init(resId, strId, clx) must then be called to fill them and record the class.
 * getTag is overridden to return the class name, so the view's tag doubles as a fragment tag.
 * setSelected drives both the icon's selected state and the label color.
 */
package com.bralaren.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部导航按钮：图标加文字，记住对应的 Fragment 类和已创建的实例。选中状态由图标的 selector 和文字颜色表示。
 */
public class NavigationButton extends LinearLayout {

	private static final int COLOR_SELECTED = 0xFF1E88E5;
	private static final int COLOR_NORMAL = 0xFF666666;

	private ImageView mIconView;
	private TextView mTitleView;
	private Fragment mFragment = null;
	private Class<?> mClx;
	private String mTag;

	public NavigationButton(Context context) {
		super(context);
		init();
	}

	public NavigationButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NavigationButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setClickable(true);
		float density = getResources().getDisplayMetrics().density;
		// 24dp icon in pixels; e.g. density 2.0 gives a 48px square.
		int iconSize = (int) (24 * density);

		mIconView = new ImageView(getContext());
		addView(mIconView, new LayoutParams(iconSize, iconSize));

		mTitleView = new TextView(getContext());
		// Plain setTextSize takes sp, so the label is 12sp.
		mTitleView.setTextSize(12);
		mTitleView.setTextColor(COLOR_NORMAL);
		mTitleView.setGravity(Gravity.CENTER);
		addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void init(@DrawableRes int resId, @StringRes int strId, Class<?> clx) {
		mIconView.setImageResource(resId);
		mTitleView.setText(strId);
		mClx = clx;
		// Fully qualified class name, returned by getTag; clx must not be null here.
		mTag = clx.getName();
	}

	@Override
	public void setSelected(boolean selected) {
		// super.setSelected also passes the state to the child views, so a selector drawable on
		// the icon can switch.
		super.setSelected(selected);
		mTitleView.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
	}

	public Class<?> getClx() {
		return mClx;
	}

	public Fragment getFragment() {
		return mFragment;
	}

	/**
	 * Stores a caller-created instance; getFragment returns null until this is called.
	 */
	public void setFragment(Fragment fragment) {
		this.mFragment = fragment;
	}

	@Override
	public String getTag() {
		return mTag;
	}
}
