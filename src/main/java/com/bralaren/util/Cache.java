package com.bralaren.util;

import android.text.TextUtils;

import com.bralaren.util.autoFixScreen.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 单例模式(内存缓存)
 * <p/>
 * Use to store some Object Instance by Key-Value pair
 */
public class Cache {
	private volatile static Cache cache;

	/**
	 * Static and public, so every caller shares one map, whatever getInstance returns.
	 */
	public static Map<String, Object> map = new ConcurrentHashMap<String, Object>();

	/**
	 * double check method
	 */
	public static Cache getInstance() {
		if (cache == null) {
			synchronized (Cache.class) {
				if (cache == null) {
					cache = new Cache();
				}
			}
		}
		return cache;
	}

	/**
	 * put the Object array in to the memory cache
	 */
	public <T> void putListToCache(List<T> list, String key) {
		if (list != null && list.size() > 0) {
			if (TextUtils.isEmpty(key)) {
				// With no key, the list is stored under the runtime class name of its first
				// element. getListFromCache finds it only when given that exact class, not a
				// supertype.
				map.put(list.get(0).getClass().getName(), list);
			} else {
				map.put(key, list);
			}
		} else {
			L.e("实体不能为空");
		}
	}

	/**
	 * get the List object from the memory cache
	 */
	@SuppressWarnings("unchecked")
	public <T> ArrayList getListFromCache(Class<?> clazz, String key) {
		ArrayList<T> list = null;
		if (TextUtils.isEmpty(key)) {
			// A stored value that is not an ArrayList, such as a LinkedList, throws
			// ClassCastException here.
			list = (ArrayList<T>) map.get(clazz.getName());
		} else {
			list = (ArrayList<T>) map.get(key);
		}

		if (list == null || list.size() <= 0) {
			// A missing or empty entry yields a new list that is not stored, so adding to it
			// leaves the cache unchanged.
			return new ArrayList<T>();
		}

		return list;
	}

	/**
	 * put the Object object in to the memory cache
	 */
	public void putObjToMemory(Object obj, String key) {
		if (obj != null) {
			if (!TextUtils.isEmpty(key)) {
				map.put(key, obj);
			} else {
				L.e("键值不能为空");
			}
		} else {
			L.e("对像不能为空");
		}
	}

	/**
	 * get the Object from memory (returns null if the key is empty)
	 */
	public Object getObjFromMemory(String key) {
		Object obj = null;
		if (!TextUtils.isEmpty(key)) {
			obj = map.get(key);
		} else {
			L.e("键为空");
		}

		return obj;
	}

	/**
	 * clear the memory cache
	 */
	public void clearMenoy() {
		map.clear();

		// Both calls are only requests; the VM may ignore them.
		System.gc(); // 请求垃圾回收
		System.runFinalization();// 要求JVM进行收尾工作
	}

}
