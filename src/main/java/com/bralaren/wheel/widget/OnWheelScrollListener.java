/*
 * Callback pair that a wheel fires once when scrolling begins and once when it settles.
 */
package com.bralaren.wheel.widget;

/**
 * 滚轮开始滚动、停止滚动的监听。
 */
public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
