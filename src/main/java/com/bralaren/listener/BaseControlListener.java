/*
 * Cancel and confirm callbacks for a plain dialog and an overwrite dialog, each receiving the data
 * item.
 */
package com.bralaren.listener;

/**
 * 基础监听
 */
public interface BaseControlListener<E> {

	public abstract void dialogCancle(E data);

	public abstract void dialogCommin(E data);

	public abstract void dialogOverwriteCancle(E data);

	
	public abstract void dialogOverwriteCommin(E data);
}
