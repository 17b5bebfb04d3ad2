/*
 * Robolectric tests that drive account-related screens against the BackendServer that AppTestBase
 * starts. They cover update checks and downloads, the site home tabs and menu grid, the more and
 * settings screens, password change, and the older menu and site search screens. Most tests log in
 * through LoginUtil first, open activities, click views, and then wait for dialogs, toasts or
 * started activities. Assertions check screen text, local DAO contents, shared preferences or the
 * server's stored data. The dialog and toast helpers poll through waitFor, so work on the app's
 * own threads can finish before each check.
 */
package com.bralaren.activity.sutong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bralaren.application.BaseApplication;
import com.bralaren.dao.EmployeeDao;
import com.bralaren.dao.TabUserDao;
import com.bralaren.entity.AreaSearchEntity;
import com.bralaren.entity.EmployeeEntity;
import com.bralaren.entity.User;
import com.bralaren.scanner.ScannerType;
import com.bralaren.update.UpdateManager;
import com.bralaren.util.CommonUtils;
import com.bralaren.util.LoginUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** J02 update, J05 site home, J06 more and settings, J07 change password, and screens that nothing starts. */
public class AccountJobsTest extends AppTestBase {

	/**
	 * Passes both the MD5 hash and the plain password, so later screens find a logged-in current
	 * user.
	 */
	private static void login() throws Exception {
		LoginUtil.getInstance().login(Robolectric.buildActivity(Activity.class).get(), "201001", "1001",
				CommonUtils.getMD5("123456"), "123456", "2.0.0.0214");
	}

	private static <T extends Activity> T open(Class<T> screen) {
		// setup runs the activity through its create, start and resume steps, so views exist and
		// listeners are bound before any click.
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** The latest dialog once it shows this title or message. */
	private static AlertDialog dialog(String text) {
		waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// Matches either the title or the message, since dialogs are identified by one or the
			// other. String.valueOf turns a missing title into the text null, so the comparison
			// does not throw.
			return d != null && (text.equals(String.valueOf(shadowOf(d).getTitle())) || text.equals(String.valueOf(shadowOf(d).getMessage())));
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void toast(String text) {
		// Only the most recent toast counts, so an older toast with the same text is ignored once
		// a newer one has appeared.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void j05_homeTabsMenuEntriesAndProfile() {
		// next opens the activity started by the screen that siteLogin returns, and that activity
		// is cast to the tabbed home.
		TabActivity home = (TabActivity) next(StartJobsTest.siteLogin("201001", "1001", "123456"));
		String[] tabs = { HomeActivity.TAB_INDEX, HomeActivity.TAB_INFO, HomeActivity.TAB_MORE, HomeActivity.TAB_NOTIFICATION };
		Class<?>[] tabScreens = { IndexActivity2.class, UserInfoActivity.class, MoreActivity.class, XGNoticeListActivity.class };
		// tabs and tabScreens are parallel arrays: tab tag i must launch class i.
		for (int i = 0; i < tabs.length; i++) {
			assertEquals(tabScreens[i].getName(), shadowOf(shadowOf(home.getTabHost()).getSpecByTag(tabs[i]))
					.getContentAsIntent().getComponent().getClassName());
		}
		home.findViewById(R.id.radio_more).performClick();
		assertEquals(HomeActivity.TAB_MORE, home.getTabHost().getCurrentTabTag());

		Activity index = open(IndexActivity2.class);
		assertEquals("张伟-上海浦东", ((TextView) index.findViewById(R.id.title_name)).getText().toString());
		GridView grid = (GridView) index.findViewById(R.id.index_2_grid_list);
		Class<?>[] screens = { BillsRecordActivity.class, BillRecordSingleActivity.class, RecActivity.class,
				SendScanActivity.class, ComeScanActivity.class, DispScanActivity.class, SignRecActivity.class,
				ProblemActivity.class, Bill2Activity.class, AreaActivity.class, PrintMenuActivity.class,
				IndexYuFuKuanActivity.class, ForecaseMenuActivity.class };
		// The first grid item shows a notice dialog before opening its screen. The negative button
		// lets it continue, and the loop then checks that screen as entry 0.
		grid.performItemClick(null, 0, 0);
		dialog("此页面录单需K9进行M8补录单").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		for (int i = 0; i < screens.length; i++) {
			// Item 0 was already clicked above. Each started intent is consumed by
			// getNextStartedActivity, so every wait only sees the newly started screen.
			if (i > 0) grid.performItemClick(null, i, i);
			waitFor(() -> shadowOf(index).peekNextStartedActivity() != null);
			assertEquals(screens[i].getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
		}

		String shown = texts(open(UserInfoActivity.class).getWindow().getDecorView());
		// Each value must appear somewhere in the profile's concatenated texts, and the whole text
		// serves as the failure message.
		for (String value : new String[] { "张伟", "13800000001", "上海浦东", "1001", "2025-06-01 08:00:00", "余额: 5000.0" }) {
			assertTrue(shown, shown.contains(value));
		}
	}

	@Test
	public void loginAndProfileLogNoPassword() throws Exception {
		login();
		// Both the hash and each log message are uppercased, so a hash logged in either case is
		// caught.
		String hash = CommonUtils.getMD5("123456").toUpperCase();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.msg, String.valueOf(item.msg).toUpperCase().contains(hash));
		}
		// Clearing the logs keeps the login's messages apart from those written while the profile
		// opens, where the plain password is searched instead.
		ShadowLog.clear();
		open(UserInfoActivity.class);
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.msg, String.valueOf(item.msg).contains("123456"));
		}
	}

	@Test
	public void homeWithoutUserOpensRoleChoice_profileWithoutEmployeeCodeShows() {
		Activity home = open(HomeActivity.class);
		// With no user set, the home screen must start role selection and finish itself.
		assertEquals(SelectRoleActivity.class, next(home).getClass());
		assertTrue(home.isFinishing());

		// This user has a name and site but no employee code, and the profile must still show
		// both.
		User user = new User();
		user.setEmpName("李四");
		user.setSiteName("上海浦东");
		((BaseApplication) home.getApplication()).setUser(user);
		String shown = texts(open(UserInfoActivity.class).getWindow().getDecorView());
		assertTrue(shown, shown.contains("李四") && shown.contains("上海浦东"));
	}

	@Test
	public void j06_moreOpensSettingsAndAbout_checksVersion_logsOut() throws Exception {
		login();
		// An employee row is stored first, so the logout check below shows the DAO was emptied
		// rather than never filled.
		new EmployeeDao(RuntimeEnvironment.getApplication()).insert(new EmployeeEntity());
		Activity more = open(MoreActivity.class);
		more.findViewById(R.id.system_settings).performClick();
		// next consumes each started intent, so every click on more must be followed by next
		// before the following click.
		Activity settings = next(more);
		more.findViewById(R.id.about_us).performClick();
		Activity about = next(more);
		about.findViewById(R.id.about_contact).performClick();
		assertEquals(ComInfoActivity.class, next(about).getClass());
		more.findViewById(R.id.check_update).performClick();
		toast("当前版本已是最新版本");

		more.findViewById(R.id.logout).performClick();
		// Confirming logout must start role selection and empty the user and employee tables. It
		// must also drop the account and the site tag from the xg_push preferences, and finish the
		// more, settings and about screens.
		dialog("提示").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(SelectRoleActivity.class, next(more).getClass());
		assertTrue(new TabUserDao(more).find().isEmpty());
		assertTrue(new EmployeeDao(more).find().isEmpty());
		SharedPreferences push = more.getSharedPreferences("xg_push", 0);
		assertFalse(push.contains("account"));
		assertFalse(push.getStringSet("tags", Collections.<String>emptySet()).contains("201001"));
		assertTrue(settings instanceof SettingsActivity && more.isFinishing() && settings.isFinishing() && about.isFinishing());
	}

	@Test
	public void j06_settingsKeepChoicesAndClearData() throws Exception {
		login();
		Activity settings = open(SettingsActivity.class);
		// Each click turns on an option that must be stored under notCap and requireBT in the
		// ST_M8 preferences.
		settings.findViewById(R.id.not_cap).performClick();
		settings.findViewById(R.id.required_bt_device).performClick();
		SharedPreferences sp = settings.getSharedPreferences("ST_M8", 0);
		assertTrue(sp.getBoolean("notCap", false) && sp.getBoolean("requireBT", false));

		BaseApplication app = (BaseApplication) settings.getApplication();
		settings.findViewById(R.id.settings_timely_upload).performClick();
		// Confirming without picking an item must leave a6plus as the scanner type.
		dialog("选择扫描源").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits for this dialog to close, so the lookup after the next click finds the newly
		// opened dialog.
		waitFor(() -> !dialog("选择扫描源").isShowing());
		assertEquals(ScannerType.a6plus, app.getScannerType());
		settings.findViewById(R.id.settings_timely_upload).performClick();
		// Item 1 selects zhenzhong, which must be applied to the application and stored under
		// scanner_type_key.
		shadowOf(dialog("选择扫描源")).clickOnItem(1);
		dialog("选择扫描源").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> ScannerType.zhenzhong == app.getScannerType());
		assertEquals("zhenzhong", sp.getString("scanner_type_key", ""));

		settings.findViewById(R.id.settings_cleardb).performClick();
		// Clearing data must return to role selection and empty the user table.
		dialog("清空数据").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(SelectRoleActivity.class, next(settings).getClass());
		assertTrue(new TabUserDao(settings).find().isEmpty());
	}

	private static File updateFile() throws Exception {
		// Reads UpdateManager's private static saveFileName by reflection, so the tests use the
		// same path the download writes to.
		Field path = UpdateManager.class.getDeclaredField("saveFileName");
		path.setAccessible(true);
		return new File((String) path.get(null));
	}

	@Test
	public void j02_newerVersionIsDownloadedWithProgressAndInstalled() throws Exception {
		Activity more = open(MoreActivity.class);
		PackageManager pm = more.getPackageManager();
		PackageInfo installed = shadowOf(pm).getInternalMutablePackageInfo(more.getPackageName());
		// The installed version is lowered so that check_update shows the update dialog.
		installed.versionName = "2.0.0.0200";
		installed.signatures = new Signature[] { new Signature("0a0b0c") };
		File apk = updateFile();
		PackageInfo archive = new PackageInfo();
		archive.packageName = installed.packageName;
		// The archive registered for the download path gets the installed package name and
		// signatures, so the two match.
		archive.signatures = installed.signatures;
		shadowOf(pm).setPackageArchiveInfo(apk.getPath(), archive);

		more.findViewById(R.id.check_update).performClick();
		dialog("软件版本更新").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
		Intent install = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// The install intent must point at the saved file through a file URI with the APK MIME
		// type.
		assertEquals("file://" + apk, install.getData().toString());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(apk.getPath().endsWith("/M8/update/m8.apk") && apk.length() > 0);
		assertEquals(100, ((ProgressBar) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.progress)).getProgress());
	}

	@Test
	public void j02_failedDownloadSaysSoAndOffersTheUpdateAgain() throws Exception {
		Activity more = open(MoreActivity.class);
		shadowOf(more.getPackageManager()).getInternalMutablePackageInfo(more.getPackageName()).versionName = "2.0.0.0200";
		// Puts a plain file where the update folder should be, so the download cannot write into
		// it and fails.
		File folder = updateFile().getParentFile();
		updateFile().delete();
		folder.delete();
		folder.getParentFile().mkdirs();
		assertTrue(folder.createNewFile());
		try {
			more.findViewById(R.id.check_update).performClick();
			dialog("软件版本更新").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
			toast("下载更新时发生异常");
			// After the failure toast, the download dialog must be closed and the update dialog
			// shown again with its message.
			assertFalse(download.isShowing());
			assertEquals("有最新的软件包哦，亲快下载吧~", String.valueOf(shadowOf(dialog("软件版本更新")).getMessage()));
		} finally {
			// Removing the blocking file in finally stops it from breaking later tests that
			// download to the same folder.
			folder.delete();
		}
	}

	private String password() {
		// Reads the password held by the test server for employee 1001, to check what a change
		// actually stored.
		return server.store().find("users", "empCode", "1001").get("password").getAsString();
	}

	/**
	 * oldNewAgain must hold three values, which fill the old, new and repeat fields in that order
	 * before submitting.
	 */
	private static void reset(Activity screen, String... oldNewAgain) {
		int[] fields = { R.id.resetpw_old, R.id.resetpw_new, R.id.resetpw_newagain };
		for (int i = 0; i < fields.length; i++) ((EditText) screen.findViewById(fields[i])).setText(oldNewAgain[i]);
		screen.findViewById(R.id.resetpw_sure).performClick();
	}

	@Test
	public void j07_newPasswordReplacesTheOldOne() throws Exception {
		login();
		Activity settings = open(SettingsActivity.class);
		settings.findViewById(R.id.settings_resetpw).performClick();
		Activity screen = next(settings);
		reset(screen, "123456", "654321", "654321");
		toast("密码修改成功，请重新登录");
		// After a change, role selection must start and the server must hold the new password. The
		// old password then fails to log in, while the new one reaches home.
		assertEquals(SelectRoleActivity.class, next(screen).getClass());
		assertEquals("654321", password());
		StartJobsTest.siteLogin("201001", "1001", "123456");
		toast("用户名或密码错误");
		assertEquals(HomeActivity.class, next(StartJobsTest.siteLogin("201001", "1001", "654321")).getClass());
	}

	@Test
	public void j07_emptyFieldsMismatchAndWrongOldPasswordAreRefused() throws Exception {
		login();
		Activity screen = open(ResetpwActivity.class);
		reset(screen, "", "111111", "111111");
		// Empty fields and a mismatched repeat are checked straight after the click. The wrong old
		// password is awaited with toast, and the stored password must stay unchanged.
		assertEquals("请完整填写信息", ShadowToast.getTextOfLatestToast());
		reset(screen, "123456", "111111", "222222");
		assertEquals("新密码两次输入不一致", ShadowToast.getTextOfLatestToast());
		reset(screen, "000000", "111111", "111111");
		toast("旧密码错误");
		assertEquals("123456", password());
	}

	@Test
	public void olderMenuAndSiteSearchWork() throws Exception {
		login();
		IndexActivity index = open(IndexActivity.class);
		ListView menu = (ListView) index.findViewById(R.id.listview);
		// Row 1 of the older list menu starts the bill record screen directly. The other screens
		// are reached through views tagged with their class names.
		menu.performItemClick(menu.getChildAt(1), 1, 1);
		assertEquals(BillRecordActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
		for (Class<?> screen : new Class<?>[] { QuickSignRecActivity.class, BillActivity.class, SearchBillAutoActivity.class }) {
			menu.findViewWithTag(screen.getName()).performClick();
			assertEquals(screen.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
		}
		menu.performItemClick(menu.getChildAt(0), 0, 0);
		// Two clicks on row 0 must leave its footer hidden in a freshly built row view.
		menu.performItemClick(menu.getChildAt(0), 0, 0);
		assertEquals(View.GONE, menu.getAdapter().getView(0, null, menu).findViewById(R.id.footer).getVisibility());

		Intent sites = new Intent().putStringArrayListExtra("data", new ArrayList<>(Arrays.asList("上海浦东", "上海闵行")));
		// The site names arrive through the data extra. The filter text leaves one match, and
		// clicking the first row must return result code 101 with that name.
		Activity search = Robolectric.buildActivity(SearchSiteActivity.class, sites).setup().get();
		((EditText) search.findViewById(R.id.et_search)).setText("闵行");
		((ListView) search.findViewById(R.id.listView)).performItemClick(null, 0, 0);
		assertEquals(101, shadowOf(search).getResultCode());
		assertEquals("上海闵行", shadowOf(search).getResultIntent().getStringExtra("name"));

		AreaSearchEntity site = new AreaSearchEntity();
		site.setDispatchRange("浦东新区(张江除外)");
		// The keyword passed with the entity must not change the dispatch range text shown after
		// its label.
		Intent detail = new Intent().putExtra(SiteInfoActivity.ENTITY_KEY, site).putExtra(SiteInfoActivity.AREA_KEYWORD, "新区(");
		Activity info = Robolectric.buildActivity(SiteInfoActivity.class, detail).setup().get();
		assertEquals("派送区域：浦东新区(张江除外)", ((TextView) info.findViewById(R.id.site_dispatchRange)).getText().toString());
	}
}
