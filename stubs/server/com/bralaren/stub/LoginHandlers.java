/*
 * Part of the backend stand-in (see BackendServer): version check with the update download, the
 * site-staff login and the site's account balance.
 */
package com.bralaren.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Answers the app's version check, update download, staff login and site balance from the shared
 * Store. The update download is built on the fly as a zip that holds only a version.txt naming the
 * current version. Unlike a real Android package, it cannot be installed, even though it is served
 * with the package content type.
 */
class LoginHandlers {

	static final String APK = "/AndroidService/download/m8.apk";

	/** The salts the app's login screens put before the reversed password. */
	private static final String[] SALTS = {"LOGIN_PASSWORD_SALT_PLACEHOLDER", "PASSWORD_SALT_PLACEHOLDER"};

	private final Store store;

	LoginHandlers(Store store) {
		this.store = store;
	}

	void register(Map<String, BackendServer.Endpoint> routes) {
		routes.put(BackendServer.M8 + "checkVersion.do", this::checkVersion);
		routes.put(APK, this::apk);
		routes.put(BackendServer.M8 + "login.do", this::login);
		routes.put(BackendServer.M8 + "searchAcountMoney.do", this::searchAcountMoney);
	}

	private Reply checkVersion(Request request) {
		String current = store.value("appVersion");
		if (compareVersions(request.param("version"), current) >= 0) {
			return Reply.message(9, "当前版本已是最新版本", null);
		}
		JsonObject data = new JsonObject();
		data.addProperty("url", request.base() + APK);
		return Reply.message(8, "发现新版本" + current, data);
	}

	private static int compareVersions(String a, String b) {
		String[] x = a == null ? new String[0] : a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			long p = i < x.length ? Long.parseLong(x[i].trim()) : -1;
			long q = i < y.length ? Long.parseLong(y[i].trim()) : -1;
			if (p != q) {
				return Long.compare(p, q);
			}
		}
		return 0;
	}

	/** The update package: an archive made on the fly that names the current version. */
	private Reply apk(Request request) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("version.txt"));
			zip.write(store.value("appVersion").getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		return Reply.bytes("application/vnd.android.package-archive", bytes.toByteArray());
	}

	private Reply login(Request request) throws NoSuchAlgorithmException {
		JsonObject site = store.site(request.param("siteCode"));
		JsonObject user = null;
		String emp = request.param("empCode");
		if (site != null && emp != null) {
			for (JsonElement element : store.list("users")) {
				JsonObject row = element.getAsJsonObject();
				if (Store.str(site, "siteCode").equals(Store.str(row, "siteCode"))
						&& (emp.equals(Store.str(row, "empCode")) || emp.equals(Store.str(row, "empName")))) {
					user = row;
					break;
				}
			}
		}
		if (user == null || !passwordMatches(Store.str(user, "password"), request.param("barPassword"))) {
			return Reply.message(3, "用户名或密码错误", null);
		}
		user.addProperty("version", request.param("version"));
		JsonObject answer = new JsonObject();
		answer.addProperty("siteCode", Store.str(site, "siteCode"));
		answer.addProperty("siteName", Store.str(site, "siteName"));
		for (String key : new String[] {"empCode", "empName", "deptName", "phone", "createDate", "version"}) {
			answer.addProperty(key, Store.str(user, key));
		}
		answer.addProperty("barPassword", Store.str(user, "password"));
		JsonObject account = store.find("accounts", "siteName", Store.str(site, "siteName"));
		if (account != null) {
			answer.addProperty("balance", String.valueOf(confirmMoney(account)));
		}
		return Reply.message(4, "登录成功", answer);
	}

	/** The forms the app sends: MD5 of the password, or of a salt and the reversed password, in hex of any case. */
	private static boolean passwordMatches(String plain, String sent) throws NoSuchAlgorithmException {
		if (sent == null) {
			return false;
		}
		String reversed = new StringBuilder(plain).reverse().toString();
		if (sent.equalsIgnoreCase(md5(plain))) {
			return true;
		}
		for (String salt : SALTS) {
			if (sent.equalsIgnoreCase(md5(salt + reversed))) {
				return true;
			}
		}
		return false;
	}

	static String md5(String text) throws NoSuchAlgorithmException {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		return String.format("%032x", new BigInteger(1, digest));
	}

	private Reply searchAcountMoney(Request request) {
		JsonObject account = store.find("accounts", "siteName", request.param("siteName"));
		if (account == null) {
			return Reply.message(10, "该网点未开户", null);
		}
		JsonObject data = new JsonObject();
		data.addProperty("ConfirmMoney", confirmMoney(account));
		data.addProperty("CloseMoney", account.get("closeMoney").getAsDouble());
		data.addProperty("WatchMoney", account.get("watchMoney").getAsDouble());
		return Reply.message(4, null, data);
	}

	/** The site's opening balance plus every recharge of the site that was verified. */
	private double confirmMoney(JsonObject account) {
		double money = account.get("confirmMoney").getAsDouble();
		for (JsonElement element : store.list("recharges")) {
			JsonObject recharge = element.getAsJsonObject();
			if (Store.str(account, "siteName").equals(Store.str(recharge, "applySite"))
					&& "1".equals(Store.str(recharge, "blVerification"))) {
				money += recharge.get("confirmMoney").getAsDouble();
			}
		}
		return money;
	}
}
