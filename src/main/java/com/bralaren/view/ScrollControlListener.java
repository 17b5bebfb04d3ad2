package com.bralaren.view;

/**
 * ListView滑动监听者。
 */
public interface ScrollControlListener {
	/** 下拉控制，是否限制listview滚动。 */
	boolean isLitmitScroll();
}
