/*
 * Wheel adapter over a generic array: the count is the array length, each item is shown as its
 * toString() text, and indexes outside the array give null.
 */
package com.bralaren.wheel.widget;

/**
 * 以数组为数据源的滚轮适配器，显示每项的 toString()。
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

	private T[] items;

	public ArrayWheelAdapter(T[] items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		return null;
	}
}
