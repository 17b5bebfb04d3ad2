/*
 * Exercises the centre employee side of the app under Robolectric: login, the home summary,
 * departure and arrival registration, the notice and record tabs, and the profile screen. Each
 * test caches an employee through home() and, where needed, adds departure records to the
 * inherited server's store. It then types into views, clicks, and waits for toasts, label texts or
 * adapter counts. Activities started by a screen are taken through next(Activity) and cast to the
 * expected type.
 */
package com.bralaren.activity.sutong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralaren.entity.EmpUserBean;
import com.bralaren.util.DateUtils;
import com.bralaren.util.UserCache;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class EmpJobsTest extends AppTestBase {

	/**
	 * Works on any TextView, so it also fills the AutoCompleteTextView truck field and the notice
	 * tab's start label.
	 */
	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static void toast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * contentEquals compares against the CharSequence itself, so no conversion is needed, and
	 * polling lets text filled in later still match.
	 */
	private static void shows(Activity a, int id, String text) {
		waitFor(() -> text.contentEquals(((TextView) a.findViewById(id)).getText()));
	}

	/**
	 * The adapter is checked for null first, so the cast chain does not fail before the list has
	 * an adapter set.
	 */
	private static void count(Activity a, int id, int n) {
		waitFor(() -> ((ListView) a.findViewById(id)).getAdapter() != null && ((ListView) a.findViewById(id)).getAdapter().getCount() == n);
	}

	/**
	 * Caches employee C001 with a site name before home starts, so the screen opens as that
	 * employee.
	 */
	private static EmpHomeActivity home() {
		EmpUserBean user = new EmpUserBean();
		user.setEmpCode("C001");
		user.setEmpName("赵磊");
		user.setSiteName("华东中心");
		UserCache.saveUser(RuntimeEnvironment.getApplication(), user);
		return Robolectric.setupActivity(EmpHomeActivity.class);
	}

	/**
	 * Takes scanDate as a parameter so a test can add one departure dated now and another long
	 * past; today's truck count depends on it.
	 */
	private JsonObject depart(String date) {
		JsonObject send = JsonParser.parseString("{listCode:'202602030001',truckNum:'沪A12345',"
				+ "lineName:'华东中心-上海浦东',scanSite:'华东中心',scanMan:'赵磊',nextSite:'上海闵行',"
				+ "picUrl:'http://203.0.113.10:5889/AndroidService/emp/pic/1.jpg'}").getAsJsonObject();
		send.addProperty("scanDate", date);
		server.store().list("departures").add(send);
		return send;
	}

	@Test
	public void loginKeepsTheEmployeeAndOpensHome() {
		SelectRoleActivity role = Robolectric.setupActivity(SelectRoleActivity.class);
		click(role, R.id.tv_role_center);
		// Logging in with an empty code is refused by a toast before any credentials are checked.
		EmpLoginActivity login = (EmpLoginActivity) next(role);
		click(login, R.id.btn_login);
		toast("请输入工号");
		type(login, R.id.et_code, "C001");
		type(login, R.id.et_password, "654321");
		click(login, R.id.btn_login);
		toast("工号或密码错误");
		// A wrong password leaves the employee cache empty.
		assertNull(UserCache.getUser(login));
		type(login, R.id.et_password, "123456");
		click(login, R.id.btn_login);
		waitFor(login::isFinishing);
		assertEquals("华东中心", UserCache.getUser(login).getSiteName());
		assertEquals(101, shadowOf(login).getResultCode());
		assertTrue(next(login) instanceof EmpHomeActivity);
		assertTrue(StartJobsTest.start() instanceof EmpHomeActivity);
	}

	@Test
	public void homeShowsTheSiteNoticesAndTodaysTrucks() {
		// Of these two departures only the one dated now counts as today's, so the label reads one
		// truck.
		depart(DateUtils.getCurrentTime());
		depart("2020-01-01 08:00:00");
		EmpHomeActivity home = home();
		shows(home, R.id.tv_num, "1辆");
		count(home, R.id.lv_notice, 1);
		click(home, R.id.ll_arrive);
		assertTrue(next(home) instanceof EmpArriveRegisterActivity);
	}

	@Test
	public void departureThenArrivalAreRegistered() throws Exception {
		EmpHomeActivity home = home();
		click(home, R.id.ll_send);
		EmpSendRegisterActivity send = (EmpSendRegisterActivity) next(home);
		// Waits for the next-site spinner to have a selection and the truck suggestions to load;
		// one truck is offered.
		waitFor(() -> ((Spinner) send.findViewById(R.id.sp_next)).getSelectedItem() != null);
		AutoCompleteTextView trucks = send.findViewById(R.id.et_truck);
		waitFor(() -> trucks.getAdapter() != null);
		assertEquals(1, trucks.getAdapter().getCount());
		type(send, R.id.et_truck, "沪A12345");
		click(send, R.id.btn_query);
		shows(send, R.id.tv_truck_type, "9.6米厢车");
		type(send, R.id.et_seal_ahead, "S1");
		File pic = new File(send.getCacheDir(), "truck.jpg");
		Files.write(pic.toPath(), new byte[] {1, 2, 3});
		click(send, R.id.btn_pic);
		// Replays the result the picker would return after btn_pic: request code 188, RESULT_OK
		// and the cached file's URI.
		send.onActivityResult(188, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
		click(send, R.id.btn_submit);
		waitFor(send::isFinishing);
		// Index 0 is read as the new record; its picUrl is expected to end in the server's picture
		// path.
		JsonObject departure = server.store().list("departures").get(0).getAsJsonObject();
		assertEquals("上海闵行", departure.get("nextSite").getAsString());
		assertEquals("赵磊", departure.get("scanMan").getAsString());
		assertTrue(departure.get("picUrl").getAsString().endsWith("/AndroidService/emp/pic/1.jpg"));

		EmpArriveRegisterActivity come = Robolectric.setupActivity(EmpArriveRegisterActivity.class);
		// Submitting before any truck query is refused.
		click(come, R.id.btn_submit);
		toast("请先查询车辆");
		type(come, R.id.et_truck, "沪A12345");
		click(come, R.id.btn_query);
		shows(come, R.id.tv_line, "华东中心-上海浦东");
		click(come, R.id.btn_submit);
		// Submitting without a seal is refused; typing the departure's front seal S1 lets the
		// arrival through.
		toast("封签号与发车不一致，请填写原因");
		type(come, R.id.et_seal_ahead, "S1");
		click(come, R.id.btn_submit);
		waitFor(come::isFinishing);
		// The arrival is tied to its departure by the same listCode.
		assertEquals(departure.get("listCode"), server.store().list("arrivals").get(0).getAsJsonObject().get("listCode"));
	}

	@Test
	public void registrationRefusesUnknownTrucksAndTrucksNotOnTheRoad() {
		home();
		EmpArriveRegisterActivity come = Robolectric.setupActivity(EmpArriveRegisterActivity.class);
		// Waits for the truck suggestions before querying.
		waitFor(() -> ((AutoCompleteTextView) come.findViewById(R.id.et_truck)).getAdapter() != null);
		type(come, R.id.et_truck, "京A00000");
		click(come, R.id.btn_query);
		// A plate that is not among the known trucks is refused at query time.
		toast("未找到该车辆");
		type(come, R.id.et_truck, "沪A12345");
		click(come, R.id.btn_query);
		// The known truck has no departure in this test, so the query ends with the progress
		// dialog closed and the submit that follows is refused.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		type(come, R.id.et_reason, "无封签");
		click(come, R.id.btn_submit);
		toast("该车辆没有在途的发车记录");
		assertEquals(0, server.store().list("arrivals").size());
	}

	@Test
	public void noticesAreFilteredAndOpened() {
		EmpHomeActivity home = home();
		click(home, R.id.nav_item_notice);
		count(home, R.id.listView, 1);
		// A start date later than the notice filters it out; clearing the date and searching by
		// keyword brings it back.
		type(home, R.id.tv_start, "2026-02-01");
		click(home, R.id.fl_search);
		count(home, R.id.listView, 0);
		type(home, R.id.tv_start, "");
		type(home, R.id.et_keyword, "春节");
		click(home, R.id.fl_search);
		count(home, R.id.listView, 1);
		ListView list = home.findViewById(R.id.listView);
		list.performItemClick(null, 0, 0);
		EmpNoteDetailActivity detail = (EmpNoteDetailActivity) next(home);
		shows(detail, R.id.tv_title, "春节期间收派安排");
	}

	@Test
	public void recordsOpenTheirDetailAndPhotos() {
		JsonObject send = depart("2026-02-03 06:00:00");
		EmpHomeActivity home = home();
		click(home, R.id.nav_item_record);
		count(home, R.id.listView, 1);
		// A plate prefix that matches no record empties the list; an empty search shows the record
		// again.
		type(home, R.id.et_search, "粤B");
		click(home, R.id.ll_search);
		count(home, R.id.listView, 0);
		type(home, R.id.et_search, "");
		click(home, R.id.ll_search);
		count(home, R.id.listView, 1);
		((ListView) home.findViewById(R.id.listView)).performItemClick(null, 0, 0);
		SendArriveDetailActivity detail = (SendArriveDetailActivity) next(home);
		shows(detail, R.id.tv_number, "作业流水号:202602030001");
		// The departure has only a send scan, so the status reads as sent.
		shows(detail, R.id.tv_status, "状态:已发车");
		GridView grid = detail.findViewById(R.id.gridView);
		// The one picUrl gives one grid cell; clicking its image starts a viewer that carries the
		// same URL in the url extra.
		waitFor(() -> grid.getChildCount() == 1);
		grid.getChildAt(0).findViewById(R.id.img).performClick();
		Intent big = shadowOf(detail).getNextStartedActivity();
		assertEquals(send.get("picUrl").getAsString(), big.getStringExtra("url"));
	}

	@Test
	public void mineUpdatesTheProfileAndLogsOut() {
		EmpHomeActivity home = home();
		click(home, R.id.nav_item_mine);
		waitFor(() -> home.findViewById(R.id.ll_info) != null);
		click(home, R.id.ll_info);
		EmpUpdateInfoActivity info = (EmpUpdateInfoActivity) next(home);
		// An empty name is refused before any save.
		type(info, R.id.et_name, "");
		click(info, R.id.btn_save);
		toast("请输入姓名");
		type(info, R.id.et_name, "赵磊");
		type(info, R.id.et_phone, "13811112222");
		click(info, R.id.btn_save);
		waitFor(info::isFinishing);
		// The new phone is written both to the store's employee record and to the cached user.
		assertEquals("13811112222", server.store().find("centreEmployees", "empCode", "C001").get("phone").getAsString());
		assertEquals("13811112222", UserCache.getUser(home).getPhone());
		// Logout clears the cache, starts the role choice and finishes home.
		click(home, R.id.btn_logout);
		assertNull(UserCache.getUser(home));
		assertTrue(next(home) instanceof SelectRoleActivity);
		assertTrue(home.isFinishing());
	}
}
