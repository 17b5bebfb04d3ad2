/*
 * Part of the backend stand-in (see BackendServer): the site staff's scans. It answers the employees
 * of a site, keeps every uploaded receive, send, arrive, dispatch and sign scan in the list "scans"
 * ({billCode, kind, scanDate, and the row's own fields}; the bill's trace is built from it), the sign
 * pictures in "signPics" and the problem parcels in "problems", and answers from them whether a bill
 * has arrived and from which site it was sent.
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

class ScanHandlers {

	private final Store store;

	ScanHandlers(Store store) {
		this.store = store;
	}

	void register(Map<String, BackendServer.Endpoint> routes) {
		routes.put(BackendServer.M8 + "initEmp.do", this::initEmp);
		routes.put(BackendServer.M8 + "uploadRec.do", request -> scans(request.param("rec"), "收件"));
		routes.put(BackendServer.M8 + "uploadSend.do", request -> scans(request.param("send"), "发件"));
		routes.put(BackendServer.M8 + "uploadCome.do", request -> scans(request.param("come"), "到件"));
		routes.put(BackendServer.M8 + "uploadDisp.do", request -> scans(request.param("disp"), "派件"));
		routes.put(BackendServer.M8 + "uploadSign.do", request -> scans(request.param("sign"), "签收"));
		routes.put(BackendServer.M8 + "qryCome.do", this::qryCome);
		routes.put("/AndroidService/pic/uploadSignPic.do", this::uploadSignPic);
		routes.put(BackendServer.M8 + "qrySendSite.do", this::qrySendSite);
		routes.put(BackendServer.M8 + "uploadProblemAndPicBase64.do", this::uploadProblemAndPic);
		routes.put(BackendServer.M8 + "uploadProblem.do", this::uploadProblem);
	}

	/** The employees of the site given by code (EmployeeAsyncTask) or by name (the bill screens). */
	private Reply initEmp(Request request) {
		String key = request.param("siteCode") != null ? request.param("siteCode") : request.param("siteName");
		JsonObject site = store.site(key);
		JsonArray employees = new JsonArray();
		for (JsonElement element : store.list("employees")) {
			if (site != null && Store.str(site, "siteName").equals(Store.str(element.getAsJsonObject(), "ownerSite"))) {
				employees.add(element);
			}
		}
		return Reply.message(4, null, employees);
	}

	/** Keeps each row as a scan of the kind; answers per row id "1", or "2" for a bill signed before. */
	private Reply scans(String json, String kind) {
		JsonObject result = new JsonObject();
		for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
			JsonObject row = element.getAsJsonObject();
			String id = Store.str(row, "id");
			if ("签收".equals(kind) && scan(Store.str(row, "billCode"), kind) != null) {
				result.addProperty(id, "2");
				continue;
			}
			row.remove("id");
			row.addProperty("kind", kind);
			if (!row.has("scanDate")) {
				row.addProperty("scanDate", Store.str(row, "signDate"));
			}
			store.list("scans").add(row);
			result.addProperty(id, "1");
		}
		return Reply.message(4, null, result);
	}

	private JsonObject scan(String billCode, String kind) {
		for (JsonElement element : store.list("scans")) {
			JsonObject row = element.getAsJsonObject();
			if (billCode != null && billCode.equals(Store.str(row, "billCode")) && kind.equals(Store.str(row, "kind"))) {
				return row;
			}
		}
		return null;
	}

	private Reply qryCome(Request request) {
		if (scan(request.param("billCode"), "到件") == null) {
			return Reply.message(5, "此单号未做到件", null);
		}
		return Reply.message(4, null, null);
	}

	/** The picture named "<billCode>_<empCode>.jpg". */
	private Reply uploadSignPic(Request request) {
		JsonObject file = filePart(request);
		if (file == null) {
			return Reply.message(5, "没有图片", null);
		}
		String name = Store.str(file, "name");
		file.addProperty("billCode", name.substring(0, name.indexOf('_') < 0 ? name.length() : name.indexOf('_')));
		store.list("signPics").add(file);
		return Reply.message(4, null, null);
	}

	/** The site a bill was sent from: of its stored bill, else the previous site of its arrival scan. */
	private Reply qrySendSite(Request request) {
		String billCode = request.param("billCode");
		String sendSite = null;
		JsonObject bill = store.find("bills", "billCode", billCode);
		if (bill != null) {
			sendSite = Store.str(bill, "sendSite");
		} else if (scan(billCode, "到件") != null) {
			sendSite = Store.str(scan(billCode, "到件"), "preOrNext");
		}
		if (sendSite == null) {
			return Reply.message(5, "未查询到此运单", null);
		}
		JsonObject problem = new JsonObject();
		problem.addProperty("billCode", billCode);
		problem.addProperty("sendSite", sendSite);
		JsonArray data = new JsonArray();
		data.add(problem);
		return Reply.message(4, null, data);
	}

	/** A problem with its picture in Base64 (form "problem"), or a picture file alone. */
	private Reply uploadProblemAndPic(Request request) {
		String json = request.param("problem");
		if (json == null) {
			JsonObject file = filePart(request);
			if (file == null) {
				return Reply.message(5, "没有图片", null);
			}
			store.list("problemPics").add(file);
			return Reply.message(4, null, null);
		}
		JsonObject problem = JsonParser.parseString(json).getAsJsonObject();
		String billCode = Store.str(problem, "BILL_CODE");
		if (billCode == null || billCode.isEmpty()) {
			return Reply.message(5, "运单号为空", null);
		}
		JsonObject row = new JsonObject();
		row.addProperty("billCode", billCode);
		row.addProperty("problemType", Store.str(problem, "TYPE"));
		row.addProperty("problemReasion", Store.str(problem, "PROBLEM_CAUSE"));
		row.addProperty("sendSite", Store.str(problem, "SEND_SITE"));
		row.addProperty("scanDate", now());
		String pic = Store.str(problem, "pic");
		if (pic != null && !pic.isEmpty()) {
			row.addProperty("pic", Base64.getEncoder().encodeToString(Base64.getMimeDecoder().decode(pic)));
		}
		store.list("problems").add(row);
		return Reply.message(4, "上传成功", null);
	}

	/** Problem rows; answers per row id "1". */
	private Reply uploadProblem(Request request) {
		JsonObject result = new JsonObject();
		for (JsonElement element : JsonParser.parseString(request.param("problem")).getAsJsonArray()) {
			JsonObject row = element.getAsJsonObject();
			result.addProperty(Store.str(row, "id"), "1");
			row.remove("id");
			row.addProperty("scanDate", now());
			store.list("problems").add(row);
		}
		return Reply.message(4, null, result);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** The multipart part "file" as {name, data (Base64)}, or null. */
	private static JsonObject filePart(Request request) {
		String text = new String(request.body(), StandardCharsets.ISO_8859_1);
		int part = text.indexOf("name=\"file\"");
		if (part < 0) {
			return null;
		}
		String delimiter = text.substring(0, text.indexOf("\r\n"));
		int nameStart = text.indexOf("filename=\"", part) + 10;
		int start = text.indexOf("\r\n\r\n", part) + 4;
		byte[] content = text.substring(start, text.indexOf("\r\n" + delimiter, start)).getBytes(StandardCharsets.ISO_8859_1);
		JsonObject file = new JsonObject();
		file.addProperty("name", new String(text.substring(nameStart, text.indexOf('"', nameStart))
				.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
		file.addProperty("data", Base64.getEncoder().encodeToString(content));
		return file;
	}
}
