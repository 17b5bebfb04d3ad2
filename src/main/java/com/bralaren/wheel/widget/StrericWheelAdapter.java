/*
 * Wheel adapter that hands out the given strings directly; indexes outside 0 to length minus one
 * yield null instead of throwing.
 */
package com.bralaren.wheel.widget;

/**
 * 以字符串数组为数据源的滚轮适配器。
 */
public class StrericWheelAdapter implements WheelAdapter {

	private String[] strContents;

	public StrericWheelAdapter(String[] strContents) {
		this.strContents = strContents;
	}

	@Override
	public int getItemsCount() {
		return strContents.length;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < strContents.length) {
			return strContents[index];
		}
		return null;
	}
}
