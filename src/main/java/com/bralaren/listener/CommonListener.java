/*
 * Adds, on top of the dialog callbacks, a notice for a finished upload and callbacks for site and
 * employee-name lists read from cache.
 */
package com.bralaren.listener;

import java.util.List;

public interface CommonListener<V> extends BaseControlListener<V> {

	
	/**上传成功*/
	public abstract void onUpLoadSuccess();
	/**站点从缓存数据中获取成功*/
	public abstract void onGetSiteFromCacheSuccess(List<String> sitelist);
	/**员工姓名从缓存数据中获取成功*/
	public abstract void onGetEmpNameFromCacheSuccess(List<String> empNameList);
}
