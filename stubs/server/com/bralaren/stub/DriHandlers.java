/*
 * Part of the backend stand-in (see BackendServer): the driver. Login against the seeded "drivers",
 * the SMS code of a password reset (kept in "smsCodes"; no SMS leaves), the driver's details, the
 * truck's current departure (from the "departures" the centre registers; "发车" sets its deiverStatus
 * to "1"), the arrival reminders ("comeNotices", for the next site), notices, departure records, the
 * jam and damage records ("jams", "damages") and a site's coordinates. A departure record's detail
 * is the centre employee's (EmpHandlers). Requests carry data = Base64(payload) and
 * sign = MD5(payload + key), checked here.
 */
package com.bralaren.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Random;

class DriHandlers {

	static final String DIR_KEY = "DIR_KEY_PLACEHOLDER";
	static final String EMP_KEY = "EMP_KEY_PLACEHOLDER";
	private static final String DRI = "/AndroidService/dri/";

	private final Store store;
	private final Random random = new Random();

	DriHandlers(Store store) {
		this.store = store;
	}

	void register(Map<String, BackendServer.Endpoint> routes) {
		routes.put(DRI + "login.do", request -> signed(request, DIR_KEY, this::login));
		routes.put(DRI + "code.do", request -> signed(request, DIR_KEY, this::code));
		routes.put(DRI + "updatePwd.do", request -> signed(request, DIR_KEY, this::updatePwd));
		routes.put(DRI + "updateInfo.do", request -> signed(request, DIR_KEY, this::updateInfo));
		routes.put(DRI + "homeInfo.do", request -> signed(request, DIR_KEY, this::homeInfo));
		routes.put(DRI + "homeSend.do", request -> signed(request, DIR_KEY, this::homeSend));
		routes.put(DRI + "insHomeCome.do", request -> signed(request, DIR_KEY, this::insHomeCome));
		routes.put(DRI + "homeNotice.do", request -> signed(request, DIR_KEY, this::homeNotice));
		routes.put(DRI + "notice.do", request -> signed(request, DIR_KEY, this::notice));
		routes.put(DRI + "sendComeInfo.do", request -> signed(request, DIR_KEY, this::sendComeInfo));
		routes.put(DRI + "duChe.do", request -> signed(request, DIR_KEY, truckNum -> records("jams", "truckCode", truckNum,
				"lineName", "linkCode", "sendDate", "truckCode")));
		routes.put(DRI + "duCheDetail.do", request -> signed(request, DIR_KEY, payload -> detail("jams", "linkCode", payload)));
		routes.put(DRI + "cheSun.do", request -> signed(request, DIR_KEY, truckNum -> records("damages", "trucknum", truckNum,
				"listCode", "lineName", "trucknum", "sendDate", "vehicleDamageCode")));
		routes.put(DRI + "cheSunDetail.do", request -> signed(request, DIR_KEY, payload -> detail("damages", "vehicleDamageCode", payload)));
		routes.put(DRI + "sendComeDetail.do", request -> routes.get(EmpHandlers.EMP + "sendComeDetail.do").handle(request));
		routes.put(EmpHandlers.EMP + "qryLocation.do", request -> signed(request, EMP_KEY, this::qryLocation));
	}

	interface Payload {
		Reply handle(String payload);
	}

	/** Decodes data (Base64, line breaks allowed) and checks sign = MD5(payload + key). */
	static Reply signed(Request request, String key, Payload handler) throws Exception {
		String data = request.param("data");
		String sign = request.param("sign");
		if (data == null || sign == null) {
			return Reply.message(2, "非法请求", null);
		}
		String payload = new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8);
		if (!LoginHandlers.md5(payload + key).equals(sign)) {
			return Reply.message(2, "非法请求", null);
		}
		return handler.handle(payload);
	}

	/** A success whose data is the JSON text of the value, as ResponseBaseVO reads it. */
	private static Reply ok(Object value) {
		return Reply.message(4, "", value instanceof String ? value : Reply.GSON.toJson(value));
	}

	private static JsonObject json(String payload) {
		return JsonParser.parseString(payload).getAsJsonObject();
	}

	private Reply login(String payload) {
		JsonObject bean = json(payload);
		JsonObject driver = store.find("drivers", "carCode", Store.str(bean, "carCode"));
		if (driver == null || !Store.str(driver, "password").equals(Store.str(bean, "passWord"))) {
			return Reply.message(3, "用户名或密码错误", null);
		}
		return ok(user(driver));
	}

	private static JsonObject user(JsonObject driver) {
		JsonObject user = new JsonObject();
		user.addProperty("carCode", Store.str(driver, "carCode"));
		user.addProperty("truckNum", Store.str(driver, "truckNum"));
		user.addProperty("truckOwer", Store.str(driver, "name"));
		user.addProperty("phone", Store.str(driver, "phone"));
		return user;
	}

	private Reply code(String phone) {
		if (store.find("drivers", "phone", phone) == null) {
			return Reply.message(5, "该手机号未注册", null);
		}
		JsonObject sms = store.find("smsCodes", "phone", phone);
		if (sms == null) {
			sms = new JsonObject();
			sms.addProperty("phone", phone);
			store.list("smsCodes").add(sms);
		}
		String code = String.format("%06d", random.nextInt(1000000));
		sms.addProperty("code", code);
		return ok(code);
	}

	private Reply updatePwd(String payload) {
		JsonObject bean = json(payload);
		String phone = Store.str(bean, "phone");
		JsonObject sms = store.find("smsCodes", "phone", phone);
		if (sms == null || !Store.str(sms, "code").equals(Store.str(bean, "authCode"))) {
			return Reply.message(5, "验证码错误", null);
		}
		store.find("drivers", "phone", phone).addProperty("password", Store.str(bean, "passWord"));
		store.list("smsCodes").remove(sms);
		return ok("");
	}

	private Reply updateInfo(String payload) {
		JsonObject bean = json(payload);
		JsonObject driver = store.find("drivers", "carCode", Store.str(bean, "carCode"));
		if (driver == null) {
			return Reply.message(5, "司机不存在", null);
		}
		driver.addProperty("phone", Store.str(bean, "phone"));
		driver.addProperty("password", Store.str(bean, "passWord"));
		return ok(user(driver));
	}

	/** The truck's latest departure that has not arrived yet, or null. */
	private JsonObject current(String truckNum) {
		JsonObject current = null;
		for (JsonElement element : store.list("departures")) {
			JsonObject departure = element.getAsJsonObject();
			if (truckNum.equals(Store.str(departure, "truckNum")) && !arrived(departure)) {
				current = departure;
			}
		}
		return current;
	}

	private boolean arrived(JsonObject departure) {
		return store.find("arrivals", "listCode", Store.str(departure, "listCode")) != null;
	}

	private Reply homeInfo(String truckNum) {
		JsonObject departure = current(truckNum);
		if (departure == null) {
			return Reply.message(5, "暂未查询到正在进行中的发车", null);
		}
		JsonObject info = new JsonObject();
		for (String key : new String[] {"blTempWork", "truckNum", "truckType", "truckCarNum", "lineName", "scanMan",
				"scanDate", "sendsealScanAhead", "sendsealScanBackDoor"}) {
			info.addProperty(key, Store.str(departure, key));
		}
		info.addProperty("sendCode", Store.str(departure, "listCode"));
		info.addProperty("bakNextStaTion", Store.str(departure, "nextSite"));
		info.addProperty("deiverStatus", "1".equals(Store.str(departure, "deiverStatus")) ? "1" : "0");
		JsonObject line = store.find("lines", "lineName", Store.str(departure, "lineName"));
		if (line != null) {
			info.addProperty("arriveTime", String.valueOf(hours(Store.str(line, "comeDate")) - hours(Store.str(line, "sendDate"))));
		}
		JsonObject site = store.site(Store.str(departure, "scanSite"));
		if (site != null) {
			info.addProperty("latitude", Store.str(site, "latitude"));
			info.addProperty("longitude", Store.str(site, "longitude"));
		}
		return ok(info);
	}

	private static int hours(String time) {
		return Integer.parseInt(time.split(":")[0]);
	}

	private Reply homeSend(String payload) {
		JsonObject bean = json(payload);
		JsonObject departure = store.find("departures", "listCode", Store.str(bean, "sendCode"));
		if (departure == null) {
			return Reply.message(5, "未找到发车记录", null);
		}
		departure.addProperty("deiverStatus", "1");
		departure.addProperty("deiverScanDate", Store.str(bean, "deiverScanDate"));
		return ok("");
	}

	private Reply insHomeCome(String payload) {
		JsonObject bean = json(payload);
		JsonObject departure = store.find("departures", "listCode", Store.str(bean, "sendCode"));
		if (departure == null) {
			return Reply.message(5, "未找到发车记录", null);
		}
		bean.addProperty("siteName", Store.str(departure, "nextSite"));
		store.list("comeNotices").add(bean);
		return ok("");
	}

	private Reply homeNotice(String truckNum) {
		JsonArray notices = new JsonArray();
		for (JsonElement element : store.list("notices")) {
			if (truckNum.equals(Store.str(element.getAsJsonObject(), "truckNum"))) {
				notices.add(element);
			}
		}
		return ok(notices);
	}

	private Reply notice(String payload) {
		JsonObject query = json(payload);
		String truckNum = Store.str(query, "truckNum");
		String findData = Store.str(query, "findData");
		JsonArray notices = new JsonArray();
		for (JsonElement element : store.list("notices")) {
			JsonObject notice = element.getAsJsonObject();
			if (truckNum.equals(Store.str(notice, "truckNum"))
					&& (findData == null || Store.str(notice, "title").contains(findData) || Store.str(notice, "content").contains(findData))
					&& within(Store.str(notice, "scanDate"), Store.str(query, "starTime"), Store.str(query, "endTime"))) {
				notices.add(notice);
			}
		}
		return ok(notices);
	}

	/** The truck's departures as SendArriveBean, by departure date ("1") or arrival date ("2"). */
	private Reply sendComeInfo(String payload) {
		JsonObject query = json(payload);
		String findData = Store.str(query, "findData");
		JsonArray records = new JsonArray();
		for (JsonElement element : store.list("departures")) {
			JsonObject departure = element.getAsJsonObject();
			String listCode = Store.str(departure, "listCode");
			JsonObject arrival = store.find("arrivals", "listCode", listCode);
			String date = "2".equals(Store.str(query, "starOrEnd")) ? (arrival == null ? null : Store.str(arrival, "scanDate"))
					: Store.str(departure, "scanDate");
			if (Store.str(query, "truckNum").equals(Store.str(departure, "truckNum"))
					&& (findData == null || findData.isEmpty() || listCode.contains(findData) || Store.str(departure, "lineName").contains(findData))
					&& within(date, Store.str(query, "starTime"), Store.str(query, "endTime"))) {
				JsonObject record = new JsonObject();
				record.addProperty("listCode", listCode);
				record.addProperty("truckNum", Store.str(departure, "truckNum"));
				record.addProperty("lineName", Store.str(departure, "lineName"));
				record.addProperty("truckState", arrival != null ? "已到车" : "已发车");
				records.add(record);
			}
		}
		return ok(records);
	}

	/** Whether the date ("yyyy-M-d ..." in any padding) lies within the given days; empty bounds are open. */
	private static boolean within(String date, String start, String end) {
		boolean bounded = (start != null && !start.isEmpty()) || (end != null && !end.isEmpty());
		if (date == null) {
			return !bounded;
		}
		String day = day(date);
		return (start == null || start.isEmpty() || day.compareTo(day(start)) >= 0)
				&& (end == null || end.isEmpty() || day.compareTo(day(end)) <= 0);
	}

	private static String day(String date) {
		String[] parts = date.trim().split(" ")[0].split("-");
		return String.format("%04d-%02d-%02d", Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
	}

	/** The rows of the list whose key holds the value, with the given fields only. */
	private Reply records(String list, String key, String value, String... fields) {
		JsonArray records = new JsonArray();
		for (JsonElement element : store.list(list)) {
			JsonObject row = element.getAsJsonObject();
			if (value.equals(Store.str(row, key))) {
				JsonObject record = new JsonObject();
				for (String field : fields) {
					record.addProperty(field, Store.str(row, field));
				}
				records.add(record);
			}
		}
		return ok(records);
	}

	private Reply detail(String list, String key, String payload) {
		JsonObject row = store.find(list, key, Store.str(json(payload), "damageJamCode"));
		return row == null ? Reply.message(5, "记录不存在", null) : ok(row);
	}

	private Reply qryLocation(String siteName) {
		JsonObject site = store.site(siteName);
		if (site == null || Store.str(site, "latitude") == null) {
			return Reply.message(5, "未找到站点位置", null);
		}
		JsonObject location = new JsonObject();
		location.addProperty("latitude", site.get("latitude").getAsDouble());
		location.addProperty("longitude", site.get("longitude").getAsDouble());
		return ok(location);
	}
}
