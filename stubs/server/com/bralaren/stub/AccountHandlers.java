/*
 * Part of the backend stand-in (see BackendServer): the site user's account. Changing the password
 * replaces the seeded user's password, so the old one no longer logs in.
 */
package com.bralaren.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class AccountHandlers {

	private final Store store;

	AccountHandlers(Store store) {
		this.store = store;
	}

	void register(Map<String, BackendServer.Endpoint> routes) {
		routes.put(BackendServer.M8 + "updateEmp.do", this::updateEmp);
	}

	/** The site user of siteCode and empCode gets barPassword (plain, as the app sends it); answers the user. */
	private Reply updateEmp(Request request) {
		JsonObject site = store.site(request.param("siteCode"));
		String password = request.param("barPassword");
		if (site == null || password == null || password.isEmpty()) {
			return Reply.message(3, "用户不存在", null);
		}
		for (JsonElement element : store.list("users")) {
			JsonObject user = element.getAsJsonObject();
			if (Store.str(site, "siteCode").equals(Store.str(user, "siteCode"))
					&& request.param("empCode") != null && request.param("empCode").equals(Store.str(user, "empCode"))) {
				user.addProperty("password", password);
				JsonObject answer = user.deepCopy();
				answer.remove("password");
				answer.addProperty("siteName", Store.str(site, "siteName"));
				answer.addProperty("barPassword", password);
				return Reply.message(4, "修改成功", answer);
			}
		}
		return Reply.message(3, "用户不存在", null);
	}
}
