/*
 * Abstract Parcelable base whose uploadImgUrl returns null unless a subclass overrides it.
 */
package com.bralaren.entity;

import android.os.Parcelable;

/**
 * 扫描实体基类
 */
public abstract class ScanEntity implements Parcelable {

	public String uploadImgUrl() {
		return null;
	}

}
