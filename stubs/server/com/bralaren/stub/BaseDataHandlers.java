/*
 * Part of the backend stand-in (see BackendServer): the base data the app loads at start and after
 * login: goods types, problem types, sites, cities and currencies.
 */
package com.bralaren.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class BaseDataHandlers {

	/** The keys of the app's SiteNew (Site reads a part of them). */
	private static final String[] SITE_KEYS = {"siteCode", "siteName", "superiorSite", "ModifyDate", "blNotInput",
			"blProvide", "type", "enableAccountPurpose", "superiorSite2", "superiorSite2Disp"};

	private final Store store;

	BaseDataHandlers(Store store) {
		this.store = store;
	}

	void register(Map<String, BackendServer.Endpoint> routes) {
		routes.put(BackendServer.M8 + "getGoodsType.do", request -> Reply.message(4, null, store.list("goodsTypes")));
		routes.put(BackendServer.M8 + "initPType.do", request -> Reply.message(4, null, store.list("problemTypes")));
		routes.put(BackendServer.M8 + "initCity.do", request -> Reply.message(4, null, store.list("cities")));
		routes.put(BackendServer.M8 + "curr.do", request -> Reply.message(4, null, store.list("currencies")));
		routes.put(BackendServer.M8 + "initSite.do", this::initSite);
	}

	/** Every site, or with a time only those modified after it. */
	private Reply initSite(Request request) {
		String time = request.param("time");
		JsonArray sites = new JsonArray();
		for (JsonElement element : store.list("sites")) {
			JsonObject site = element.getAsJsonObject();
			if (time != null && Store.str(site, "ModifyDate").compareTo(time) <= 0) {
				continue;
			}
			JsonObject row = new JsonObject();
			for (String key : SITE_KEYS) {
				if (site.has(key)) {
					row.add(key, site.get(key));
				}
			}
			sites.add(row);
		}
		return Reply.message(4, null, sites);
	}
}
