/*
 * Part of the backend stand-in (see BackendServer): one answer. message() is the AndroidService
 * envelope {"stauts", "msg", "data"} that the app reads as Message and as HttpFilter.
 */
package com.bralaren.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public class Reply {

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private final int code;
	private final String contentType;
	private final byte[] body;

	private Reply(int code, String contentType, byte[] body) {
		this.code = code;
		this.contentType = contentType;
		this.body = body;
	}

	static Reply message(int stauts, String msg, Object data) {
		JsonObject envelope = new JsonObject();
		envelope.addProperty("stauts", stauts);
		envelope.addProperty("msg", msg);
		if (data != null) {
			envelope.add("data", GSON.toJsonTree(data));
		}
		return json(envelope);
	}

	static Reply json(Object value) {
		return new Reply(200, "application/json;charset=UTF-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
	}

	static Reply bytes(String contentType, byte[] body) {
		return new Reply(200, contentType, body);
	}

	static Reply notFound(String path) {
		return new Reply(404, "text/plain;charset=UTF-8", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
	}

	static Reply error(Exception e) {
		e.printStackTrace();
		return new Reply(500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
	}

	int code() {
		return code;
	}

	String contentType() {
		return contentType;
	}

	byte[] body() {
		return body;
	}
}
