package com.bralaren.util;

import com.google.gson.Gson;

public class GsonTools {

	private static Gson gson = new Gson();

	public static Gson getGson() {
		return gson;
	}
}
