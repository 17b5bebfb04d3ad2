/*
 * Part of the backend stand-in (see BackendServer): one request, with the GET query and the
 * form-encoded POST body merged into one parameter map (UTF-8).
 */
package com.bralaren.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Request {

	private final String path;
	private final String base;
	private final Map<String, String> params = new HashMap<>();
	private final byte[] body;

	Request(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		path = uri.getPath();
		String authority = uri.getRawAuthority() != null ? uri.getRawAuthority()
				: exchange.getRequestHeaders().getFirst("Host");
		base = "http://" + authority;
		try (InputStream in = exchange.getRequestBody()) {
			body = in.readAllBytes();
		}
		parse(uri.getRawQuery());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			parse(new String(body, StandardCharsets.US_ASCII));
		}
	}

	private void parse(String encoded) {
		if (encoded == null || encoded.isEmpty()) {
			return;
		}
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	public String path() {
		return path;
	}

	/** "http://host:port" as the app addressed it, for URLs the answer hands back. */
	public String base() {
		return base;
	}

	public String param(String name) {
		return params.get(name);
	}

	/** The raw request body, e.g. a multipart upload. */
	public byte[] body() {
		return body;
	}
}
