/*
 * Part of the backend stand-in (see BackendServer): bills and look-ups. Every bill uploaded by the
 * bill screens is kept in the list "bills" with the keys of the app's PrintEntity2 (billCode, sendSite,
 * sendDate, destination, acceptMan, acceptManPhone, acceptManAddress, pieceNumber, settlementWeight,
 * volume, ... as each screen sends them); the trace of a bill is built from it and from the lists
 * "scans" and "problems". It also answers the site search, the distribution centre of a site, the
 * destinations, provinces, address matching, the customers of a site, and gives out sub-bill codes
 * (list "subBills").
 */
package com.bralaren.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

class BillHandlers {

	/** The keys of a billrecord.do row and the bill keys they are stored under. */
	private static final String[][] RECORD_KEYS = {{"billCode", "billCode"}, {"senderName", "sendMan"},
			{"senderCompany", "sendManCompany"}, {"senderAddress", "sendManAddress"}, {"senderPhone", "sendManPhone"},
			{"destinationSite", "destination"}, {"acceptName", "acceptMan"}, {"acceptPhone", "acceptManPhone"},
			{"acceptCompany", "acceptManCompany"}, {"acceptAddress", "acceptManAddress"}, {"count", "pieceNumber"},
			{"subCode", "billCodeSub"}, {"weight", "settlementWeight"}, {"overWeightCost", "overWeightCost"},
			{"overLengthCost", "overLengthCost"}, {"receipt", "receipt"}, {"receiptCode", "rBillcode"}};

	private final Store store;

	BillHandlers(Store store) {
		this.store = store;
	}

	void register(Map<String, BackendServer.Endpoint> routes) {
		routes.put(BackendServer.M8 + "uploadPrintBillSubNew.do", this::uploadPrintBillSubNew);
		routes.put(BackendServer.M8 + "uploadBill.do", this::uploadBill);
		routes.put(BackendServer.M8 + "billrecord.do", this::billrecord);
		routes.put(BackendServer.M8 + "searchBill.do", this::searchBill);
		routes.put(BackendServer.M8 + "searchBillAuto.do", this::searchBillAuto);
		routes.put(BackendServer.M8 + "searchSite.do", this::searchSite);
		routes.put(BackendServer.M8 + "qryFbCenter.do", this::qryFbCenter);
		routes.put(BackendServer.M8 + "qrydestination.do", this::qrydestination);
		routes.put(BackendServer.M8 + "getProvinceCityTown.do", this::getProvinceCityTown);
		routes.put(BackendServer.M8 + "getCustomer.do", this::getCustomer);
		routes.put(BackendServer.M8 + "getSubBill.do", this::getSubBill);
		routes.put("/SuTongSeperatesInterface/queryAddressDetailByAddress.do", this::queryAddressDetailByAddress);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private JsonObject bill(String billCode) {
		return store.find("bills", "billCode", billCode);
	}

	/** The simple bill entry: one bill, refused when its code is stored already. */
	private Reply uploadPrintBillSubNew(Request request) {
		JsonObject result = new JsonObject();
		for (JsonElement element : JsonParser.parseString(request.param("rec")).getAsJsonArray()) {
			JsonObject row = element.getAsJsonObject();
			if (bill(Store.str(row, "billCode")) != null) {
				return Reply.message(5, "此单号已开单，不能重复上传", null);
			}
			store.list("bills").add(row);
			result.addProperty(Store.str(row, "billCode"), "1");
		}
		return Reply.message(4, "上传成功", result);
	}

	/** The full bill entry: stores the PrintEntity2 (sent from the site in scanSite3) and echoes it. */
	private Reply uploadBill(Request request) {
		JsonArray stored = new JsonArray();
		for (JsonElement element : JsonParser.parseString(request.param("rec")).getAsJsonArray()) {
			JsonObject row = element.getAsJsonObject();
			if (bill(Store.str(row, "billCode")) != null) {
				return Reply.message(5, "此单号已开单，不能重复上传", null);
			}
			row.addProperty("sendSite", Store.str(row, "scanSite3"));
			store.list("bills").add(row);
			stored.add(row);
		}
		return Reply.message(4, "上传成功", stored);
	}

	/** Bill records: per row id "1", or "-2" for a bill stored before. */
	private Reply billrecord(Request request) {
		JsonObject result = new JsonObject();
		for (JsonElement element : JsonParser.parseString(request.param("billrecord")).getAsJsonArray()) {
			JsonObject row = element.getAsJsonObject();
			if (bill(Store.str(row, "billCode")) != null) {
				result.addProperty(Store.str(row, "id"), "-2");
				continue;
			}
			JsonObject bill = new JsonObject();
			for (String[] key : RECORD_KEYS) {
				bill.add(key[1], row.get(key[0]));
			}
			bill.addProperty("sendDate", now());
			store.list("bills").add(bill);
			result.addProperty(Store.str(row, "id"), "1");
		}
		return Reply.message(4, null, result);
	}

	/** The trace of a bill: its entry, every scan and every problem, in time order. */
	private Reply searchBill(Request request) {
		String billCode = request.param("billCode");
		List<JsonObject> lines = new ArrayList<>();
		JsonObject bill = bill(billCode);
		if (bill != null) {
			lines.add(line(Store.str(bill, "sendDate"), "【" + nz(Store.str(bill, "sendSite")) + "】已开单，目的地："
					+ nz(Store.str(bill, "destination"))));
		}
		for (JsonElement element : store.list("scans")) {
			JsonObject scan = element.getAsJsonObject();
			if (billCode != null && billCode.equals(Store.str(scan, "billCode"))) {
				lines.add(line(Store.str(scan, "scanDate"), scanText(scan)));
			}
		}
		for (JsonElement element : store.list("problems")) {
			JsonObject problem = element.getAsJsonObject();
			if (billCode != null && billCode.equals(Store.str(problem, "billCode"))) {
				lines.add(line(Store.str(problem, "scanDate"), "问题件：" + nz(Store.str(problem, "problemType")) + " "
						+ nz(Store.str(problem, "problemReasion"))));
			}
		}
		if (lines.isEmpty()) {
			return Reply.message(5, "未查询到此单号的信息", null);
		}
		lines.sort(Comparator.comparing(line -> nz(Store.str(line, "scanDate"))));
		JsonObject data = new JsonObject();
		data.add("scan", Reply.GSON.toJsonTree(lines));
		return Reply.message(4, null, data);
	}

	private static String scanText(JsonObject scan) {
		switch (nz(Store.str(scan, "kind"))) {
			case "收件":
				return "快件已收件，收件员：" + nz(Store.str(scan, "recMan"));
			case "发件":
				return "快件已发出，下一站：" + nz(Store.str(scan, "preOrNext"));
			case "到件":
				return "快件已到达，上一站：" + nz(Store.str(scan, "preOrNext"));
			case "派件":
				return "快件正在派送";
			case "签收":
				return "快件已签收，签收人：" + nz(Store.str(scan, "signName"));
			default:
				return nz(Store.str(scan, "kind"));
		}
	}

	private static JsonObject line(String date, String content) {
		JsonObject line = new JsonObject();
		line.addProperty("content", content);
		line.addProperty("scanDate", date);
		return line;
	}

	private static String nz(String s) {
		return s == null ? "" : s;
	}

	/** Stored bills by code, or those sent from a site within a time range. */
	private Reply searchBillAuto(Request request) throws ParseException {
		String billCode = request.param("billCode");
		SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d H:m:s");
		Date begin = null;
		Date end = null;
		if (billCode == null) {
			begin = format.parse(request.param("beginTime").replaceAll("\\s+", " "));
			end = format.parse(request.param("endTime").replaceAll("\\s+", " "));
		}
		JsonArray rows = new JsonArray();
		for (JsonElement element : store.list("bills")) {
			JsonObject bill = element.getAsJsonObject();
			if (billCode != null) {
				if (!billCode.equals(Store.str(bill, "billCode"))) {
					continue;
				}
			} else {
				Date sent = format.parse(Store.str(bill, "sendDate"));
				if (!request.param("siteName").equals(Store.str(bill, "sendSite")) || sent.before(begin) || sent.after(end)) {
					continue;
				}
			}
			JsonObject row = new JsonObject();
			row.addProperty("billCode", Store.str(bill, "billCode"));
			row.addProperty("weight", number(Store.str(bill, "settlementWeight")));
			row.addProperty("volume", number(Store.str(bill, "volume")));
			row.addProperty("number", String.valueOf((int) Double.parseDouble(number(Store.str(bill, "pieceNumber")))));
			row.addProperty("scanDate", Store.str(bill, "sendDate"));
			row.addProperty("content", "【" + nz(Store.str(bill, "sendSite")) + "】开单，目的地：" + nz(Store.str(bill, "destination")));
			row.addProperty("blOverLong", nz(Store.str(bill, "blOverLong")));
			row.addProperty("blOverWeight", nz(Store.str(bill, "blOverWeight")));
			rows.add(row);
		}
		return Reply.message(4, null, rows);
	}

	private static String number(String s) {
		return s == null || s.isEmpty() ? "0" : s;
	}

	/** Sites whose province starts as the given one ("xx省"), in the city, whose name holds the word. */
	private Reply searchSite(Request request) {
		String prov = nz(request.param("prov")).replace("省", "");
		String city = nz(request.param("city"));
		String word = nz(request.param("word"));
		JsonArray rows = new JsonArray();
		for (JsonElement element : store.list("sites")) {
			JsonObject site = element.getAsJsonObject();
			if (nz(Store.str(site, "prov")).startsWith(prov) && nz(Store.str(site, "city")).startsWith(city)
					&& Store.str(site, "siteName").contains(word)) {
				JsonObject row = site.deepCopy();
				row.addProperty("site", Store.str(site, "siteName"));
				rows.add(row);
			}
		}
		return Reply.message(4, null, rows);
	}

	/** The distribution centre of a site: its superior site. */
	private Reply qryFbCenter(Request request) {
		JsonObject site = store.site(request.param("siteName"));
		if (site == null || nz(Store.str(site, "superiorSite")).isEmpty()) {
			return Reply.message(5, "未查询到分拨中心", null);
		}
		return Reply.message(4, null, Store.str(site, "superiorSite"));
	}

	/** Each outlet site as a destination. */
	private Reply qrydestination(Request request) {
		JsonArray rows = new JsonArray();
		for (JsonElement element : store.list("sites")) {
			JsonObject site = element.getAsJsonObject();
			if (!"网点".equals(Store.str(site, "type"))) {
				continue;
			}
			JsonObject row = new JsonObject();
			row.addProperty("destinationName", Store.str(site, "siteName"));
			row.addProperty("siteName", Store.str(site, "siteName"));
			row.addProperty("siteCode", Store.str(site, "siteCode"));
			row.addProperty("destinationCode", Store.str(site, "siteCode"));
			row.addProperty("superiorFinanceCenter", Store.str(site, "superiorSite"));
			row.addProperty("province", Store.str(site, "prov"));
			row.addProperty("city", Store.str(site, "city"));
			row.addProperty("county", "");
			rows.add(row);
		}
		return Reply.message(4, null, rows);
	}

	/** The provinces of the city table. */
	private Reply getProvinceCityTown(Request request) {
		JsonArray rows = new JsonArray();
		for (JsonElement element : store.list("cities")) {
			JsonObject city = element.getAsJsonObject();
			if (city.get("fid").getAsInt() == 0) {
				JsonObject row = new JsonObject();
				row.addProperty("province", Store.str(city, "name"));
				rows.add(row);
			}
		}
		return Reply.message(4, null, rows);
	}

	/** The customers of a site. */
	private Reply getCustomer(Request request) {
		JsonObject site = store.site(request.param("siteName"));
		JsonArray rows = new JsonArray();
		for (JsonElement element : store.list("customers")) {
			if (site != null && Store.str(site, "siteName").equals(Store.str(element.getAsJsonObject(), "ownerSite"))) {
				rows.add(element);
			}
		}
		return Reply.message(4, null, rows);
	}

	/** Sub-bill codes: the given number of consecutive codes from the start code, each given out once. */
	private Reply getSubBill(Request request) {
		String start = nz(request.param("billCode"));
		if (!start.matches("[0-9]{8,15}")) {
			return Reply.message(5, "起始单号格式错误", null);
		}
		JsonArray rows = new JsonArray();
		for (int i = 0; i < Integer.parseInt(request.param("piece")); i++) {
			String code = String.valueOf(Long.parseLong(start) + i);
			if (store.find("subBills", "billCode", code) != null || bill(code) != null) {
				return Reply.message(5, "子单号" + code + "已被使用", null);
			}
			JsonObject row = new JsonObject();
			row.addProperty("billCode", code);
			rows.add(row);
		}
		store.list("subBills").addAll(rows);
		return Reply.message(4, null, rows);
	}

	/**
	 * The province and city named in an address: result type 23000, or 23001 when none is found. The
	 * address service answers "success" and a message, with no status.
	 */
	private Reply queryAddressDetailByAddress(Request request) {
		String address = nz(request.param("address"));
		JsonObject match = new JsonObject();
		match.addProperty("resultType", 23001);
		for (JsonElement element : store.list("cities")) {
			JsonObject province = element.getAsJsonObject();
			if (province.get("fid").getAsInt() != 0 || !address.startsWith(Store.str(province, "name"))) {
				continue;
			}
			for (JsonElement child : store.list("cities")) {
				JsonObject city = child.getAsJsonObject();
				String name = Store.str(city, "name");
				if (city.get("fid").getAsInt() == province.get("id").getAsInt()
						&& address.contains(name.substring(0, name.length() - 1))) {
					match.addProperty("resultType", 23000);
					match.addProperty("province", Store.str(province, "name"));
					match.addProperty("city", name);
				}
			}
		}
		JsonArray data = new JsonArray();
		data.add(match);
		JsonObject envelope = new JsonObject();
		envelope.addProperty("success", true);
		envelope.addProperty("msg", match.has("city") ? "地址匹配成功" : "未匹配到地址");
		envelope.add("data", data);
		return Reply.json(envelope);
	}
}
