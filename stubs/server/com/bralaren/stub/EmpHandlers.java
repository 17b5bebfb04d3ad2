/*
 * Part of the backend stand-in (see BackendServer): the sorting-centre employee's interfaces (emp/*.do):
 * login and profile, notices, trucks and lines, departure and arrival registration with their photos,
 * and the records built from what was registered. Requests carry data = Base64(payload) and
 * sign = md5(payload + EMP_KEY); answers are ResponseBaseVO with data as JSON text.
 */
package com.bralaren.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;

class EmpHandlers {

	static final String EMP = "/AndroidService/emp/";
	private static final String EMP_KEY = "EMP_KEY_PLACEHOLDER";
	private static final String[] SEALS = {"sendsealScanAhead", "sendsealScanMittertor", "sendsealScanBackDoor"};

	/** An endpoint that gets the checked payload. */
	interface Signed {
		Reply handle(String payload) throws Exception;
	}

	private final Store store;
	private Map<String, BackendServer.Endpoint> routes;

	EmpHandlers(Store store) {
		this.store = store;
	}

	void register(Map<String, BackendServer.Endpoint> routes) {
		this.routes = routes;
		routes.put(EMP + "login.do", signed(this::login));
		routes.put(EMP + "updateInfo.do", signed(this::updateInfo));
		routes.put(EMP + "homeNotice.do", signed(this::homeNotice));
		routes.put(EMP + "homeInfo.do", signed(this::homeInfo));
		routes.put(EMP + "notice.do", signed(this::notice));
		routes.put(EMP + "truckNum.do", signed(this::truckNum));
		routes.put(EMP + "line.do", signed(this::line));
		routes.put(EMP + "catInfo.do", signed(this::catInfo));
		routes.put(EMP + "sendRegister.do", signed(this::sendRegister));
		routes.put(EMP + "arriveRegister.do", signed(this::arriveRegister));
		routes.put(EMP + "uploadPic.do", this::uploadPic);
		routes.put(EMP + "sendComeInfo.do", signed(this::sendComeInfo));
		routes.put(EMP + "sendComeDetail.do", signed(this::sendComeDetail));
	}

	/** Decodes data (Base64, or plain text as SendRegisterActivity sends it) and checks sign against it. */
	private BackendServer.Endpoint signed(Signed endpoint) {
		return request -> {
			String data = String.valueOf(request.param("data"));
			String payload;
			try {
				payload = new String(Base64.getDecoder().decode(data.replaceAll("\\s", "")), StandardCharsets.UTF_8);
			} catch (IllegalArgumentException e) {
				payload = data;
			}
			if (!LoginHandlers.md5(payload + EMP_KEY).equals(request.param("sign"))) {
				payload = data;
				if (!LoginHandlers.md5(payload + EMP_KEY).equals(request.param("sign"))) {
					return Reply.message(2, "签名错误", null);
				}
			}
			return endpoint.handle(payload);
		};
	}

	private static Reply ok(String msg, Object data) {
		return Reply.message(4, msg, Reply.GSON.toJson(data));
	}

	private static JsonObject json(String payload) {
		return JsonParser.parseString(payload).getAsJsonObject();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	private static JsonObject copy(JsonObject from, String... keys) {
		JsonObject to = new JsonObject();
		for (String key : keys) {
			if (from.has(key)) {
				to.add(key, from.get(key));
			}
		}
		return to;
	}

	private Reply login(String payload) {
		JsonObject rq = json(payload);
		JsonObject emp = store.find("centreEmployees", "empCode", Store.str(rq, "empCode"));
		if (emp == null || !Store.str(emp, "password").equals(Store.str(rq, "passWord"))) {
			return Reply.message(3, "工号或密码错误", null);
		}
		return ok("登录成功", copy(emp, "empCode", "empName", "siteName", "phone"));
	}

	private Reply updateInfo(String payload) {
		JsonObject rq = json(payload);
		JsonObject emp = store.find("centreEmployees", "empCode", Store.str(rq, "empCode"));
		if (emp == null) {
			return Reply.message(5, "员工不存在", null);
		}
		emp.addProperty("empName", Store.str(rq, "empName"));
		emp.addProperty("phone", Store.str(rq, "phone"));
		return ok("修改成功", copy(emp, "empCode", "empName", "siteName", "phone"));
	}

	/** The notices of the site, newest first, kept by text and date filters when given. */
	private JsonArray notices(String siteName, String findData, String starTime, String endTime) {
		JsonArray rows = new JsonArray();
		JsonArray all = store.list("notices");
		for (int i = all.size() - 1; i >= 0; i--) {
			JsonObject notice = all.get(i).getAsJsonObject();
			String day = Store.str(notice, "scanDate").substring(0, 10);
			if (siteName.equals(Store.str(notice, "siteName"))
					&& (empty(findData) || Store.str(notice, "title").contains(findData) || Store.str(notice, "content").contains(findData))
					&& (empty(starTime) || day.compareTo(starTime) >= 0)
					&& (empty(endTime) || day.compareTo(endTime) <= 0)) {
				rows.add(copy(notice, "title", "content", "scanDate"));
			}
		}
		return rows;
	}

	private Reply homeNotice(String siteName) {
		return ok(null, notices(siteName, null, null, null));
	}

	private Reply notice(String payload) {
		JsonObject vo = json(payload);
		return ok(null, notices(Store.str(vo, "scanSite"), Store.str(vo, "findData"), Store.str(vo, "starTime"), Store.str(vo, "endTime")));
	}

	/** Today's departures from the site and arrivals at it. */
	private Reply homeInfo(String siteName) {
		String today = now().substring(0, 10);
		JsonArray rows = new JsonArray();
		for (JsonElement element : store.list("departures")) {
			JsonObject send = element.getAsJsonObject();
			if (siteName.equals(Store.str(send, "scanSite")) && Store.str(send, "scanDate").startsWith(today)) {
				rows.add(info(Store.str(send, "truckNum") + " 发车 下一站:" + Store.str(send, "nextSite"), Store.str(send, "scanDate")));
			}
		}
		for (JsonElement element : store.list("arrivals")) {
			JsonObject come = element.getAsJsonObject();
			if (siteName.equals(Store.str(come, "scanSite")) && Store.str(come, "scanDate").startsWith(today)) {
				rows.add(info(Store.str(come, "truckNum") + " 到车 车位:" + Store.str(come, "parkingSpace"), Store.str(come, "scanDate")));
			}
		}
		JsonObject data = new JsonObject();
		data.addProperty("count", rows.size());
		data.add("homeInfo", rows);
		return ok(null, data);
	}

	private static JsonObject info(String content, String scanDate) {
		JsonObject row = new JsonObject();
		row.addProperty("content", content);
		row.addProperty("scanDate", scanDate);
		return row;
	}

	private Reply truckNum(String siteName) {
		JsonArray rows = new JsonArray();
		for (JsonElement element : store.list("trucks")) {
			JsonObject truck = element.getAsJsonObject();
			if (siteName.equals(Store.str(truck, "siteName"))) {
				rows.add(copy(truck, "siteName", "truckNum"));
			}
		}
		return ok(null, rows);
	}

	/** The lines that leave from the site or stop at it. */
	private Reply line(String siteName) {
		JsonArray rows = new JsonArray();
		for (JsonElement element : store.list("lines")) {
			JsonObject line = element.getAsJsonObject();
			for (String key : new String[] {"sendSite", "stopSite1", "stopSite2", "stopSite3"}) {
				if (siteName.equals(Store.str(line, key))) {
					rows.add(line);
					break;
				}
			}
		}
		return ok(null, rows);
	}

	/** The departure of the truck that has not arrived yet, or null. */
	private JsonObject open(String truckNum) {
		for (JsonElement element : store.list("departures")) {
			JsonObject send = element.getAsJsonObject();
			if (truckNum.equals(Store.str(send, "truckNum"))
					&& store.find("arrivals", "listCode", Store.str(send, "listCode")) == null) {
				return send;
			}
		}
		return null;
	}

	/** The truck (payload RqSendBean, or the plain truck number) and, while it is on the road, its departure. */
	private Reply catInfo(String payload) {
		String truckNum = payload.startsWith("{") ? Store.str(json(payload), "truckNum") : payload;
		JsonObject truck = store.find("trucks", "truckNum", truckNum);
		if (truck == null) {
			return Reply.message(5, "未找到该车辆", null);
		}
		JsonObject car = new JsonObject();
		car.addProperty("truckCarNum", Store.str(truck, "truckCarNum"));
		car.addProperty("trucktype", Store.str(truck, "truckType"));
		JsonObject send = open(truckNum);
		car.addProperty("bl_state", send == null ? 0 : 1);
		if (send != null) {
			JsonObject line = store.find("lines", "lineName", Store.str(send, "lineName"));
			if (line != null) {
				for (String key : new String[] {"lineCode", "comeSite", "stopSite1", "stopSite2", "stopSite3"}) {
					if (line.has(key)) {
						car.add(key, line.get(key));
					}
				}
			}
			car.addProperty("lineName", Store.str(send, "lineName"));
			car.addProperty("sendSite", Store.str(send, "scanSite"));
			car.addProperty("endPreNextStation", Store.str(send, "nextSite"));
			for (String seal : SEALS) {
				car.add(seal, send.get(seal));
			}
		}
		return ok(null, car);
	}

	/** Stores the departure (EmpStartCarBean) under a new listCode. */
	private Reply sendRegister(String payload) {
		JsonObject send = json(payload);
		String truckNum = Store.str(send, "truckNum");
		if (store.find("trucks", "truckNum", truckNum) == null) {
			return Reply.message(5, "未找到该车辆", null);
		}
		if (open(truckNum) != null) {
			return Reply.message(5, "该车辆已发车，尚未到车", null);
		}
		String listCode = new SimpleDateFormat("yyyyMMdd").format(new Date())
				+ String.format("%04d", store.list("departures").size() + 1);
		send.addProperty("listCode", listCode);
		store.list("departures").add(send);
		return ok("发车登记成功", listCode);
	}

	/** Stores the arrival (EmpArriveCarBean) with the listCode of the truck's open departure. */
	private Reply arriveRegister(String payload) {
		JsonObject come = json(payload);
		JsonObject send = open(String.valueOf(Store.str(come, "truckNum")));
		if (send == null) {
			return Reply.message(5, "该车辆没有在途的发车记录", null);
		}
		come.addProperty("listCode", Store.str(send, "listCode"));
		store.list("arrivals").add(come);
		return ok("到车登记成功", Store.str(send, "listCode"));
	}

	/** Keeps every multipart part "file" and serves it back; picUrl lists their URLs. */
	private Reply uploadPic(Request request) {
		String text = new String(request.body(), StandardCharsets.ISO_8859_1);
		String delimiter = text.substring(0, text.indexOf("\r\n"));
		StringBuilder urls = new StringBuilder();
		for (int part = text.indexOf("name=\"file\""); part >= 0; part = text.indexOf("name=\"file\"", part + 1)) {
			int start = text.indexOf("\r\n\r\n", part) + 4;
			final byte[] content = text.substring(start, text.indexOf("\r\n" + delimiter, start)).getBytes(StandardCharsets.ISO_8859_1);
			String path = EMP + "pic/" + (store.list("empPics").size() + 1) + ".jpg";
			store.list("empPics").add(path);
			routes.put(path, get -> Reply.bytes("image/jpeg", content));
			urls.append(urls.length() == 0 ? "" : ",").append(request.base()).append(path);
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("stauts", urls.length() == 0 ? 5 : 4);
		answer.addProperty("msg", urls.length() == 0 ? "没有图片" : "上传成功");
		answer.addProperty("picUrl", urls.toString());
		return Reply.json(answer);
	}

	/** The departures and arrivals of the site as SendArriveBean rows, by text and by departure or arrival time. */
	private Reply sendComeInfo(String payload) {
		JsonObject vo = json(payload);
		String site = Store.str(vo, "scanSite");
		String findData = Store.str(vo, "findData");
		JsonArray rows = new JsonArray();
		for (JsonElement element : store.list("departures")) {
			JsonObject send = element.getAsJsonObject();
			JsonObject come = store.find("arrivals", "listCode", Store.str(send, "listCode"));
			String time = "2".equals(Store.str(vo, "starOrEnd")) ? (come == null ? null : Store.str(come, "scanDate"))
					: Store.str(send, "scanDate");
			if ((site.equals(Store.str(send, "scanSite")) || come != null && site.equals(Store.str(come, "scanSite")))
					&& (empty(findData) || (Store.str(send, "listCode") + Store.str(send, "truckNum") + Store.str(send, "lineName")).contains(findData))
					&& (empty(Store.str(vo, "starTime")) || time != null && time.compareTo(Store.str(vo, "starTime")) >= 0)
					&& (empty(Store.str(vo, "endTime")) || time != null && time.compareTo(Store.str(vo, "endTime")) <= 0)) {
				JsonObject row = copy(send, "listCode", "truckNum", "lineName");
				row.addProperty("truckState", come == null ? "已发车" : "已到车");
				rows.add(row);
			}
		}
		return ok(null, rows);
	}

	/** One departure with its arrival and the scan lines of both. */
	private Reply sendComeDetail(String listCode) {
		JsonObject send = store.find("departures", "listCode", listCode);
		if (send == null) {
			return Reply.message(5, "没有该作业记录", null);
		}
		JsonObject come = store.find("arrivals", "listCode", listCode);
		JsonObject data = new JsonObject();
		data.addProperty("listCode", listCode);
		data.addProperty("truckState", come == null ? "已发车" : "已到车");
		data.add("sendData", copy(send, "blTempWork", "lineName", "picUrl", "scanDate", "scanMan", "truckCarNum", "truckNum", "truckType"));
		JsonArray lines = new JsonArray();
		JsonObject sendLine = copy(send, "scanDate", "scanMan", "nextSite", SEALS[0], SEALS[1], SEALS[2]);
		sendLine.addProperty("operteType", "发车");
		lines.add(sendLine);
		if (come != null) {
			data.add("comeData", copy(come, "scanDate", "scanMan", "scanSite"));
			JsonObject comeLine = copy(come, "scanDate", "scanMan", SEALS[0], SEALS[1], SEALS[2]);
			comeLine.addProperty("operteType", "到车");
			comeLine.addProperty("nextSite", Store.str(come, "scanSite"));
			boolean same = true;
			for (String seal : SEALS) {
				same &= String.valueOf(Store.str(send, seal)).equals(String.valueOf(Store.str(come, seal)));
			}
			comeLine.addProperty("blCheck", same ? "1" : "0");
			lines.add(comeLine);
		}
		data.add("listInfo", lines);
		return ok(null, data);
	}
}
