/*
 * Drives the site flow through the real screens: the welcome start, the role choice and the site
 * login, each driven by typing into fields and clicking views. Two shared helpers do the driving.
 * start() follows the welcome screen through next(). siteLogin() grants runtime permissions, fills
 * the three login fields and clicks the button. The tests then read what a login leaves behind
 * through the DAOs, the application's login user and the latest toast. j04's final step depends on
 * a stored user, so it only holds after the successful login earlier in that test.
 */
package com.bralaren.activity.sutong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.bralaren.application.BaseApplication;
import com.bralaren.constant.Constant;
import com.bralaren.dao.CityDao;
import com.bralaren.dao.SiteDao;
import com.bralaren.dao.TCurrDao;
import com.bralaren.dao.TabUserDao;
import com.bralaren.entity.User;
import com.bralaren.util.CommonUtils;
import com.bralaren.util.LoginUtil;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J01 start, J03 role choice, J04 site login. */
public class StartJobsTest extends AppTestBase {

	/**
	 * The welcome screen is handed to next(), so callers get the screen the welcome screen leads
	 * to: the role choice in j01, and home in j04 once a user is stored.
	 */
	static Activity start() {
		return next(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
	}

	/** The site login as a user does it, from the role choice; answers the screen it reaches. */
	static Activity siteLogin(String site, String emp, String password) {
		Application app = RuntimeEnvironment.getApplication();
		// Permissions are granted before the login screen is built, so any permission check made
		// while it starts or logs in finds them already held.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
				Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.loginSite)).setText(site);
		((EditText) login.findViewById(R.id.loginUserName)).setText(emp);
		((EditText) login.findViewById(R.id.loginPassWord)).setText(password);
		// The click only sets the login going. The login screen itself is returned, not the screen
		// reached, so callers pass it to next() or wait on a toast to see the outcome.
		login.findViewById(R.id.LoginButton).performClick();
		return login;
	}

	@Test
	public void j01_firstStartLoadsBaseDataAndSettlesOnRoleChoice() {
		Activity a = start();
		assertEquals(SelectRoleActivity.class, a.getClass());
		// One start is expected to leave eight sites in the SiteDao; the two constant arrays are
		// each checked for one known entry.
		assertEquals(8, new SiteDao(a).find().size());
		assertTrue(Arrays.asList(Constant.REC_TYPE).contains("电子产品"));
		assertTrue(Arrays.asList(Constant.PROBLEM_TYPE).contains("超区件"));
	}

	@Test
	public void j03_eachRoleOpensItsLogin() {
		Activity roles = Robolectric.buildActivity(SelectRoleActivity.class).setup().get();
		// views and logins are parallel arrays: the role view at index i must start the login at
		// index i, so both must keep the same order and length.
		int[] views = { R.id.tv_role_center, R.id.tv_role_driver, R.id.tv_role_site };
		Class<?>[] logins = { EmpLoginActivity.class, DriLoginActivity.class, LoginActivity.class };
		for (int i = 0; i < views.length; i++) {
			roles.findViewById(views[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each click's intent is
			// checked on its own. If a click started nothing, this is null and the next line
			// throws.
			Intent started = shadowOf(roles).getNextStartedActivity();
			assertEquals(logins[i].getName(), started.getComponent().getClassName());
		}
	}

	@Test
	public void j04_siteLoginStoresUserAndOpensHome_laterStartLogsInAgain() throws Exception {
		// Site 201001, employee 1001 and password 123456 must be accepted. The wrong-password test
		// uses the same site and employee with 000000 and expects a refusal.
		Activity login = siteLogin("201001", "1001", "123456");
		assertEquals(HomeActivity.class, next(login).getClass());
		List<User> users = new TabUserDao(login).find();
		assertEquals("上海浦东", users.get(0).getSiteName());
		// getBalance returns text, so the balance is compared as the string "5000.0".
		assertEquals("5000.0", ((BaseApplication) login.getApplication()).getLoginUser().getBalance());
		assertEquals(8, new CityDao(login).find().size());
		assertEquals(3, new TCurrDao(login).find().size());
		// After a stored login, start() settles on HomeActivity instead of the role choice seen in
		// j01.
		assertEquals(HomeActivity.class, start().getClass());
		// login takes the password twice, MD5-hashed and plain; 4 is the status this test expects
		// when the stored user logs in again.
		assertEquals(4, LoginUtil.getInstance().login(login, "201001", "1001", CommonUtils.getMD5("123456"), "123456").getStauts());
	}

	@Test
	public void j04_wrongPasswordAndEmptyFieldsAreRefused() {
		Activity login = siteLogin("201001", "1001", "000000");
		// The refusal arrives later than the click, so the test waits for the toast instead of
		// reading it at once.
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(new TabUserDao(login).find().isEmpty());
		((EditText) login.findViewById(R.id.loginPassWord)).setText("");
		login.findViewById(R.id.LoginButton).performClick();
		assertEquals("用户密码为空", ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.loginSite)).setText("");
		login.findViewById(R.id.LoginButton).performClick();
		assertEquals("站点编号为空", ShadowToast.getTextOfLatestToast());
	}
}
