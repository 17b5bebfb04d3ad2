package com.bralaren.util;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson helpers; the parse methods return null when the text is not valid JSON for the type.
 */
public class JsonUtils {

	public static String toJson(Object obj) {
		return GsonTools.getGson().toJson(obj);
	}

	public static <T> T fromJson(String json, Class<T> cls) {
		try {
			return GsonTools.getGson().fromJson(json, cls);
		} catch (Exception e) {
			return null;
		}
	}

	public static <T> List<T> fromJsonList(String json, Class<T> cls) {
		try {
			return GsonTools.getGson().fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
		} catch (Exception e) {
			return null;
		}
	}
}
