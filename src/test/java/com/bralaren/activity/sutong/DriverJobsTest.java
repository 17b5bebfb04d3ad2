/*
 * Drives the driver side of the app end to end under Robolectric: login, password reset, the home
 * screen with its trip, menu actions and location, and the notice, record and mine tabs. Small
 * static helpers create activities, type into fields and click views. Results are checked against
 * the UI, toasts, started intents and the records in the inherited server's store. Tests that need
 * a logged-in driver cache one through home(), and tests that need a live trip add a departure
 * with depart() before home() runs. Asynchronous results are awaited by handing a condition to
 * waitFor.
 */
package com.bralaren.activity.sutong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.entity.DriUserBean;
import com.bralaren.util.DriUserCache;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

public class DriverJobsTest extends AppTestBase {

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Casts to TextView so buttons can be read too, since Button extends TextView; the send-button
	 * label check depends on this.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * Checks for null before casting, so the condition stays false rather than failing while a
	 * tab's layout is not yet there; it only holds once the row count equals count.
	 */
	private static ListView list(Activity a, int count) {
		waitFor(() -> a.findViewById(R.id.listView) != null && ((ListView) a.findViewById(R.id.listView)).getCount() == count);
		return a.findViewById(R.id.listView);
	}

	private static void toast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so two calls check two different
	 * starts.
	 */
	private static String started(Activity from) {
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Peeks first because started() then consumes the same intent; the peeked intent, extras
	 * included, is used to build the target so it receives what the source sent.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).peekNextStartedActivity();
		assertEquals(cls.getName(), started(from));
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * Returns right after the click; callers then wait on a toast or on isFinishing for the
	 * outcome.
	 */
	private static DriLoginActivity login(String code, String pwd) {
		DriLoginActivity a = Robolectric.setupActivity(DriLoginActivity.class);
		type(a, R.id.et_code, code);
		type(a, R.id.et_pwd, pwd);
		click(a, R.id.btn_login);
		return a;
	}

	/**
	 * Looks up the record under carCode D001, the code that home() caches and the login tests use,
	 * so assertions see what the app wrote to the store.
	 */
	private JsonObject driver() {
		return server.store().find("drivers", "carCode", "D001");
	}

	/**
	 * Saves a driver bean to the cache before the activity starts, so home opens as that driver;
	 * the truck number is the same as the one in depart().
	 */
	private DriHomeActivity home() {
		DriUserBean user = new DriUserBean();
		user.setCarCode("D001");
		user.setTruckNum("沪A12345");
		user.setTruckOwer("孙师傅");
		DriUserCache.saveUser(RuntimeEnvironment.getApplication(), user);
		return Robolectric.setupActivity(DriHomeActivity.class);
	}

	/**
	 * Gson parses this text leniently, which allows the unquoted keys and single quotes. The
	 * returned object is the instance held in the store, so later checks can read fields the app
	 * sets on it.
	 */
	private JsonObject depart() {
		JsonObject departure = JsonParser.parseString("{listCode:'202602030001',truckNum:'沪A12345',truckType:'9.6米厢车',"
				+ "truckCarNum:'T001',lineName:'华东中心-上海浦东',scanSite:'华东中心',scanMan:'赵磊',nextSite:'上海闵行',"
				+ "scanDate:'2026-02-03 06:00:00',blTempWork:'0',sendsealScanAhead:'S1',sendsealScanBackDoor:'S3',picUrl:''}").getAsJsonObject();
		server.store().list("departures").add(departure);
		return departure;
	}

	/**
	 * Waits for the fragment to be found by its tag, then clicks the row id inside the fragment's
	 * dialog, not inside the activity.
	 */
	private static void pick(Activity home, String tag, int row) {
		waitFor(() -> home.getFragmentManager().findFragmentByTag(tag) != null);
		((DialogFragment) home.getFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(row).performClick();
	}

	/**
	 * Opens the top menu and picks a row from the dialog tagged menuDialog.
	 */
	private static void menu(DriHomeActivity home, int row) {
		click(home, R.id.tv_menu);
		pick(home, "menuDialog", row);
	}

	@Test
	public void driverLogsInFromRoleChoiceAndWrongPasswordIsRefused() {
		SelectRoleActivity role = Robolectric.setupActivity(SelectRoleActivity.class);
		click(role, R.id.tv_role_driver);
		assertEquals(DriLoginActivity.class.getName(), started(role));

		// The first attempt uses a wrong password: the error toast is awaited and the driver cache
		// must still be empty.
		login("D001", "000000");
		toast("用户名或密码错误");
		assertNull(DriUserCache.getUser(RuntimeEnvironment.getApplication()));

		DriLoginActivity a = login("D001", "123456");
		waitFor(a::isFinishing);
		// A successful login finishes with result code 101, the same value the employee login test
		// checks.
		assertEquals(101, shadowOf(a).getResultCode());
		assertEquals(DriHomeActivity.class.getName(), started(a));
		assertEquals("沪A12345", DriUserCache.getUser(a).getTruckNum());
		// With a driver now cached, StartJobsTest.start() is expected to open the driver home.
		assertEquals(DriHomeActivity.class, StartJobsTest.start().getClass());
	}

	@Test
	public void forgottenPasswordIsResetBySmsCode() {
		DriLoginActivity login = Robolectric.setupActivity(DriLoginActivity.class);
		click(login, R.id.tv_forget);
		UpdatePwdOneActivity one = next(login, UpdatePwdOneActivity.class);
		type(one, R.id.et_phone, "13900000001");
		click(one, R.id.btn_code);
		toast("发送成功，请注意查收");
		// Reads the code that the send request saved in the store; appending one digit makes it
		// wrong whatever its value is.
		String code = server.store().find("smsCodes", "phone", "13900000001").get("code").getAsString();
		type(one, R.id.et_code, code + "1");
		click(one, R.id.btn_next);
		// The toast is read without waiting, so this rejection is expected as soon as the click
		// runs.
		assertEquals("验证码输入错误，请重新输入", ShadowToast.getTextOfLatestToast());

		type(one, R.id.et_code, code);
		click(one, R.id.btn_next);
		UpdatePwdTwoActivity two = next(one, UpdatePwdTwoActivity.class);
		type(two, R.id.et_pwd, "654321");
		type(two, R.id.et_pwd_confirm, "654320");
		click(two, R.id.btn);
		assertEquals("输入的密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
		type(two, R.id.et_pwd_confirm, "654321");
		click(two, R.id.btn);
		waitFor(two::isFinishing);
		// The final step is checked and built, and by then the stored password must already be the
		// new one.
		next(two, UpdatePwdThreeActivity.class);
		assertEquals("654321", driver().get("password").getAsString());
		// Logging in with the new password and seeing the screen finish shows the reset also works
		// for login.
		DriLoginActivity again = login("D001", "654321");
		waitFor(again::isFinishing);
	}

	@Test
	public void homeShowsDepartureSendsRemindsAndNavigates() {
		JsonObject departure = depart();
		DriHomeActivity home = home();
		// Waiting for the trip number marks the departure as loaded before the other labels are
		// read.
		waitFor(() -> text(home, R.id.tv_number).contains("202602030001"));
		assertEquals("路由:  华东中心-上海浦东", text(home, R.id.tv_luyou));
		assertEquals("封签号 (后):  S3", text(home, R.id.tv_fqh));
		assertEquals("封签号 (前):  S1", text(home, R.id.tv_fqc));

		click(home, R.id.btn_send);
		waitFor(() -> "已发车".equals(text(home, R.id.btn_send)));
		// depart() returned the store's own object, so the status the send writes shows up on it
		// here.
		assertEquals("1", departure.get("deiverStatus").getAsString());

		menu(home, R.id.ll_tixing);
		// The reminder row opens a second dialog tagged timeDialog, and its first row gives the
		// remaining time checked below.
		pick(home, "timeDialog", R.id.ll_one);
		toast("提醒成功");
		// Reads the first comeNotices record as the reminder just sent; its site is the
		// departure's nextSite.
		JsonObject remind = server.store().list("comeNotices").get(0).getAsJsonObject();
		assertEquals("上海闵行", remind.get("siteName").getAsString());
		assertEquals("15分钟", remind.get("reaminTime").getAsString());

		// With no map package installed, navigation only shows a toast.
		menu(home, R.id.ll_daohang);
		toast("请先安装百度地图");
		PackageInfo map = new PackageInfo();
		map.packageName = "com.baidu.BaiduMap";
		// Registering the package with the shadow package manager lets the second attempt start an
		// intent.
		shadowOf(home.getPackageManager()).installPackage(map);
		menu(home, R.id.ll_daohang);
		Intent[] navigation = new Intent[1];
		// Pops started intents until one targets the map package; the one-element array lets the
		// lambda keep that intent for the assertion.
		waitFor(() -> (navigation[0] = shadowOf(home).getNextStartedActivity()) != null && "com.baidu.BaiduMap".equals(navigation[0].getPackage()));
		assertTrue(navigation[0].getDataString().startsWith("baidumap://map/geocoder?location=31.11,121.38"));
		menu(home, R.id.ll_chesun);
		// The ll_chesun row opens the record list, which is expected to hold one row.
		list(next(home, DriRecordListActivity.class), 1);
	}

	@Test
	public void locationStartsOnGrantAndStopsWithTheHomeTabsView() {
		DriHomeActivity home = home();
		// Home asks for permission on start. The request is read back from the shadow, granted,
		// and replayed with an all-zero result array, since PERMISSION_GRANTED is 0.
		ShadowActivity.PermissionsRequest ask = shadowOf(home).getLastRequestedPermission();
		shadowOf(home.getApplication()).grantPermissions(ask.requestedPermissions);
		home.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
		ShadowLocationManager location = shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE));
		// The listener count after the grant is the baseline for the tab switches below.
		int updates = location.getLocationUpdateListeners().size();
		assertTrue(updates > 0);
		click(home, R.id.nav_item_notice);
		// Leaving the home tab is expected to remove every location listener.
		waitFor(() -> location.getLocationUpdateListeners().isEmpty());
		click(home, R.id.nav_item_home);
		waitFor(() -> home.findViewById(R.id.tv_task) != null);
		// Returning to home must register the same number again, neither fewer nor extra.
		assertEquals(updates, location.getLocationUpdateListeners().size());
	}

	@Test
	public void homeWithoutDepartureSaysSo() {
		DriHomeActivity home = home();
		// With no departure in the store, the empty-state text shows and the trip detail scroll
		// view is GONE.
		waitFor(() -> "暂未查询到正在进行中的发车".equals(text(home, R.id.tv_task)));
		assertEquals(View.GONE, home.findViewById(R.id.scrollView).getVisibility());
	}

	@Test
	public void noticesAndRecordsTabs() {
		depart();
		DriHomeActivity home = home();
		click(home, R.id.nav_item_notice);
		// Each tab lays out its own view with id listView, and list() checks whichever one the
		// lookup finds.
		list(home, 1);
		click(home, R.id.nav_item_record);
		list(home, 1).performItemClick(null, 0, 0);
		Intent detail = shadowOf(home).getNextStartedActivity();
		// A record row opens its detail with type 2 in the intent.
		assertEquals(2, detail.getIntExtra("type", 0));
		// Only create() is run, not setup(); the detail is still expected to load the trip number.
		SendArriveDetailActivity a = Robolectric.buildActivity(SendArriveDetailActivity.class, detail).create().get();
		waitFor(() -> text(a, R.id.tv_number).contains("202602030001"));
	}

	@Test
	public void mineUpdatesInfoListsRecordsAndLogsOut() {
		DriHomeActivity home = home();
		click(home, R.id.nav_item_mine);
		waitFor(() -> home.findViewById(R.id.ll_info) != null);
		click(home, R.id.ll_info);
		// Kept before next() consumes it, so the result can be delivered back to home for the same
		// request below.
		Intent started = shadowOf(home).peekNextStartedActivity();
		DriUpdateInfoActivity info = next(home, DriUpdateInfoActivity.class);
		type(info, R.id.et_phone, "13911111111");
		type(info, R.id.et_pwd, "777777");
		type(info, R.id.et_pwd_confirm, "777777");
		click(info, R.id.btn_save);
		waitFor(info::isFinishing);
		assertEquals("13911111111", driver().get("phone").getAsString());
		assertEquals("777777", driver().get("password").getAsString());
		// Saving a new password clears the cached driver and starts the login screen.
		assertNull(DriUserCache.getUser(info));
		assertEquals(DriLoginActivity.class.getName(), started(info));
		// Home is expected to finish once it receives the info screen's result code.
		shadowOf(home).receiveResult(started, shadowOf(info).getResultCode(), null);
		assertTrue(home.isFinishing());

		// A new home() caches the driver again for the second half of the test.
		DriHomeActivity again = home();
		click(again, R.id.nav_item_mine);
		waitFor(() -> again.findViewById(R.id.ll_duche) != null);
		click(again, R.id.ll_duche);
		// Clicking the first record opens an alert whose message holds the record's text.
		list(next(again, DriRecordListActivity.class), 1).performItemClick(null, 0, 0);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("高速事故封道"));

		// Logout clears the cache and goes back to the role choice.
		click(again, R.id.btn_logout);
		assertNull(DriUserCache.getUser(again));
		assertEquals(SelectRoleActivity.class.getName(), started(again));
	}
}
