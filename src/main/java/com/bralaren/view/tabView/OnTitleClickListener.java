/*
 * Callbacks a title bar uses to report left, right and title taps.
 */
package com.bralaren.view.tabView;

public interface OnTitleClickListener {

	public void onLeftButtonClick();

	public void onRightButtonClick();
	
	public void onTitleClick();
}
