/*
 * Part of the backend stand-in (see BackendServer): the prepaid recharge of a site (balance, bank
 * accounts, application, audit and verification) and the file server that keeps uploaded pictures
 * and serves them back under FilePath + DestFileName.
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
import java.util.UUID;

class RechargeHandlers {

	static final String UPLOAD = "/SuTongServer/upload";

	private final Store store;
	private Map<String, BackendServer.Endpoint> routes;

	RechargeHandlers(Store store) {
		this.store = store;
	}

	void register(Map<String, BackendServer.Endpoint> routes) {
		this.routes = routes;
		routes.put(BackendServer.M8 + "qryBankAccountInfo.do", this::qryBankAccountInfo);
		routes.put("/AndroidService/bankAccount/getBankAccount.do", request -> Reply.message(4, null, store.list("bankAccounts")));
		routes.put(UPLOAD, this::upload);
		routes.put(BackendServer.M8 + "applyAdvanceRecharge.do", this::apply);
		routes.put(BackendServer.M8 + "qryAdvanceRechargeList.do", this::qryList);
		routes.put(BackendServer.M8 + "examineAdvanceRecharge.do", this::examine);
	}

	/** The site's money: the opening balance plus the verified recharges, and its centre. */
	private Reply qryBankAccountInfo(Request request) {
		String siteName = request.param("siteName");
		JsonObject account = store.find("accounts", "siteName", siteName);
		if (account == null) {
			return Reply.message(4, "无数据", null);
		}
		double confirm = account.get("confirmMoney").getAsDouble();
		for (JsonElement element : store.list("recharges")) {
			JsonObject recharge = element.getAsJsonObject();
			if (siteName.equals(Store.str(recharge, "applySite")) && "1".equals(Store.str(recharge, "blVerification"))) {
				confirm += recharge.get("confirmMoney").getAsDouble();
			}
		}
		JsonObject data = new JsonObject();
		data.addProperty("confirmMoney", confirm);
		data.addProperty("watchMoney", account.get("watchMoney").getAsDouble());
		data.addProperty("centerName", centre(siteName));
		return Reply.message(4, null, data);
	}

	/** Keeps the multipart part "file" under FilePath + DestFileName and serves it there; answers "1". */
	private Reply upload(Request request) {
		String text = new String(request.body(), StandardCharsets.ISO_8859_1);
		String delimiter = text.substring(0, text.indexOf("\r\n"));
		int part = text.indexOf("name=\"file\"");
		if (part < 0) {
			return Reply.bytes("text/plain", "0".getBytes(StandardCharsets.UTF_8));
		}
		int start = text.indexOf("\r\n\r\n", part) + 4;
		final byte[] content = text.substring(start, text.indexOf("\r\n" + delimiter, start)).getBytes(StandardCharsets.ISO_8859_1);
		String path = request.param("FilePath") + request.param("DestFileName");
		JsonObject file = new JsonObject();
		file.addProperty("path", path);
		file.addProperty("url", request.base() + path);
		file.addProperty("data", Base64.getEncoder().encodeToString(content));
		store.list("files").add(file);
		routes.put(path, get -> Reply.bytes("image/jpeg", content));
		return Reply.bytes("text/plain", "1".getBytes(StandardCharsets.UTF_8));
	}

	/** Stores the application (jsonStr of ApplyAdvanceRechargeEntity), not audited, not verified. */
	private Reply apply(Request request) {
		JsonObject recharge = JsonParser.parseString(request.param("jsonStr")).getAsJsonObject();
		if (!positive(Store.str(recharge, "applyMoney"))) {
			return Reply.message(0, "请输入正确的申请金额", null);
		}
		recharge.addProperty("guid", UUID.randomUUID().toString());
		recharge.addProperty("applyDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		recharge.addProperty("blAudit", "0");
		recharge.addProperty("blVerification", "0");
		recharge.addProperty("confirmMoney", "");
		recharge.addProperty("centerName", centre(Store.str(recharge, "applySite")));
		store.list("recharges").add(recharge);
		return Reply.message(4, "申请成功", null);
	}

	/** The applications of the site (all sites when empty) made in the range, with the status label. */
	private Reply qryList(Request request) {
		String siteName = request.param("siteName");
		String begin = request.param("beginDate");
		String end = request.param("endDate");
		JsonArray rows = new JsonArray();
		for (JsonElement element : store.list("recharges")) {
			JsonObject recharge = element.getAsJsonObject();
			String date = Store.str(recharge, "applyDate");
			if ((siteName == null || siteName.isEmpty() || siteName.equals(Store.str(recharge, "applySite")))
					&& (begin == null || begin.isEmpty() || date.compareTo(begin) >= 0)
					&& (end == null || end.isEmpty() || date.compareTo(end) <= 0)
					&& status(recharge).equals(request.param("status"))) {
				JsonObject row = recharge.deepCopy();
				row.addProperty("status", status(recharge));
				row.addProperty("blTicketStr", "1".equals(Store.str(recharge, "blTicket")) ? "是" : "否");
				JsonObject file = store.find("files", "path", Store.str(recharge, "path1"));
				if (file != null) {
					row.addProperty("path1", Store.str(file, "url"));
				}
				rows.add(row);
			}
		}
		return Reply.message(4, rows.size() == 0 ? "没有查询到数据" : null, rows);
	}

	/** operationType 1 audits (blAudit 1 passed, 2 refused); 2 verifies an audited one, a passed verification confirms the money. */
	private Reply examine(Request request) {
		JsonObject entity = JsonParser.parseString(request.param("jsonStr")).getAsJsonObject();
		JsonObject recharge = store.find("recharges", "guid", Store.str(entity, "guid"));
		if (recharge == null) {
			return Reply.message(0, "充值申请不存在", null);
		}
		String remark = Store.str(entity, "remark");
		if ("1".equals(request.param("operationType"))) {
			recharge.addProperty("blAudit", Store.str(entity, "blAudit"));
			recharge.addProperty("auditMan", Store.str(entity, "auditMan"));
			recharge.addProperty("auditSite", Store.str(entity, "auditSite"));
			recharge.addProperty("auditRemark", remark);
			return Reply.message(4, "审核成功", null);
		}
		if (!"1".equals(Store.str(recharge, "blAudit"))) {
			return Reply.message(0, "该申请未审核通过，不能核销", null);
		}
		String verification = Store.str(entity, "blVerification");
		recharge.addProperty("blVerification", verification);
		recharge.addProperty("verificationMan", Store.str(entity, "verificationMan"));
		recharge.addProperty("verificationSite", Store.str(entity, "verificationSite"));
		recharge.addProperty("verificationRemark", remark);
		if ("1".equals(verification)) {
			double money = entity.get("applyMoney").getAsDouble();
			recharge.addProperty("confirmMoney", String.valueOf(money > 0 ? money : Double.parseDouble(Store.str(recharge, "applyMoney"))));
		}
		return Reply.message(4, "核销成功", null);
	}

	private static String status(JsonObject recharge) {
		String verification = Store.str(recharge, "blVerification");
		if ("1".equals(verification)) {
			return "核销通过";
		}
		if ("2".equals(verification)) {
			return "核销不通过";
		}
		String audit = Store.str(recharge, "blAudit");
		return "1".equals(audit) ? "审核通过" : "2".equals(audit) ? "审核不通过" : "未审核";
	}

	private String centre(String siteName) {
		JsonObject site = store.site(siteName);
		return site == null ? "" : Store.str(site, "superiorSite");
	}

	private static boolean positive(String money) {
		try {
			return money != null && Double.parseDouble(money) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
