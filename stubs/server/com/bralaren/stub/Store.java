/*
 * Part of the backend stand-in (see BackendServer): the in-memory data. It starts as the content of
 * seed.json (named lists of JSON objects whose keys are the app's JSON names) and holds every list
 * the endpoints add to it.
 */
package com.bralaren.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class Store {

	private final JsonObject data;

	private Store(JsonObject data) {
		this.data = data;
	}

	static Store load(String path) throws IOException {
		try (Reader reader = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
			return new Store(JsonParser.parseReader(reader).getAsJsonObject());
		}
	}

	/** The named list, created empty on first use. */
	public synchronized JsonArray list(String name) {
		if (!data.has(name)) {
			data.add(name, new JsonArray());
		}
		return data.getAsJsonArray(name);
	}

	public synchronized String value(String name) {
		return data.get(name).getAsString();
	}

	/** The first object of the list whose key holds the value, or null. */
	public synchronized JsonObject find(String list, String key, String value) {
		for (JsonElement element : list(list)) {
			JsonObject row = element.getAsJsonObject();
			if (value != null && value.equals(str(row, key))) {
				return row;
			}
		}
		return null;
	}

	/** The site whose code or name is given, or null: the app sends either one. */
	public synchronized JsonObject site(String codeOrName) {
		JsonObject site = find("sites", "siteCode", codeOrName);
		return site != null ? site : find("sites", "siteName", codeOrName);
	}

	static String str(JsonObject row, String key) {
		JsonElement value = row.get(key);
		return value == null || value.isJsonNull() ? null : value.getAsString();
	}
}
