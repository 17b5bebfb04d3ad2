/*
 * A single no-argument callback that fires when a tab is reselected.
 */
package com.bralaren.interf;

public interface OnTabReselectListener {

	public abstract void onTabReselect();

}
