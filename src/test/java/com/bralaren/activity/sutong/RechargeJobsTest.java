/*
 * Runs the recharge screens reached from IndexYuFuKuanActivity against the test server: a site
 * applies with a picture and a chosen remittance account, headquarters audits and verifies, and
 * the list screens search by site and status. login switches the logged-in user between steps,
 * start opens a grid entry and builds the activity it launches, and review searches a list screen
 * and opens the matching row in the review screen. Tests seed the server's "recharges" and "files"
 * lists and then assert on those same JsonObjects, so they rely on the store keeping the seeded
 * objects and editing them in place.
 */
package com.bralaren.activity.sutong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.util.CommonUtils;
import com.bralaren.util.LoginUtil;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class RechargeJobsTest extends AppTestBase {

	private static void login(String site, String emp, String pwd) throws Exception {
		// A bare Activity is enough as the context for LoginUtil.
		Activity any = Robolectric.buildActivity(Activity.class).setup().get();
		// Sends both the MD5 of the password and the plain password, plus a fixed version string,
		// exactly as they are passed on here.
		LoginUtil.getInstance().login(any, site, emp, CommonUtils.getMD5(pwd), pwd, "2.0.0.0214");
	}

	/** Opens the entry of the recharge menu at the position and returns the screen it starts. */
	private static <T extends Activity> T open(int position, Class<T> screen) {
		return start(position, screen).get();
	}

	private static <T extends Activity> ActivityController<T> start(int position, Class<T> screen) {
		// A fresh menu is built on every call, so each open starts from the recharge menu.
		IndexYuFuKuanActivity menu = Robolectric.setupActivity(IndexYuFuKuanActivity.class);
		GridView grid = menu.findViewById(R.id.index_2_grid_list);
		// performItemClick needs a row view, so one is built from the grid's own adapter; the
		// position also serves as the id.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// Returns the controller rather than the activity so that a caller can drive the lifecycle
		// later, as siteAppliesWithPictureAndAccount does.
		return Robolectric.buildActivity(screen, next).setup();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Walks the tree depth first and collects every TextView, including the root when it is one;
	 * children of a ViewGroup are visited in index order into the same list.
	 */
	private static List<TextView> cells(View view, List<TextView> found) {
		if (view instanceof TextView) found.add((TextView) view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			cells(((ViewGroup) view).getChildAt(i), found);
		}
		return found;
	}

	private static void pickPicture(YuFuKuanChongZhiActivity apply) throws Exception {
		apply.findViewById(R.id.tvOpenPath).performClick();
		// The known bytes written here are read back later from the server's stored file data,
		// Base64-decoded.
		File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "receipt.jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			out.write("receipt-bytes".getBytes("UTF-8"));
		}
		// Answers the picker that the click started with RESULT_OK and the file's Uri.
		shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picture)));
	}

	private JsonObject stored(String site) {
		JsonObject recharge = new JsonObject();
		recharge.addProperty("guid", "g-1");
		recharge.addProperty("applySite", site);
		recharge.addProperty("applyMan", "张伟");
		recharge.addProperty("applyMoney", "800");
		// applyDate is set to the current time in the format the other date fields use; blAudit
		// and blVerification start at "0".
		recharge.addProperty("applyDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		recharge.addProperty("blAudit", "0");
		recharge.addProperty("blVerification", "0");
		recharge.addProperty("path1", "/app/signimage/r.jpg");
		server.store().list("recharges").add(recharge);
		JsonObject file = new JsonObject();
		file.addProperty("path", "/app/signimage/r.jpg");
		// The files entry shares path1's path, so the review screen can resolve the picture to
		// this url.
		file.addProperty("url", "http://203.0.113.10:9000/app/signimage/r.jpg");
		server.store().list("files").add(file);
		return recharge;
	}

	/** Searches the list screen and opens its first row in the review screen. */
	private static YuFuKuanChongZhiShengHeActivity review(Activity list) {
		list.findViewById(R.id.btnSearch).performClick();
		// The list loads asynchronously, so this waits until some cell in dList shows the seeded
		// site.
		waitFor(() -> cells(list.findViewById(R.id.dList), new ArrayList<>()).stream().anyMatch(c -> "上海浦东".equals(c.getText().toString())));
		View row = cells(list.findViewById(R.id.dList), new ArrayList<>()).stream()
				.filter(c -> "上海浦东".equals(c.getText().toString())).findFirst().get();
		((View) row.getParent()).performClick();
		return Robolectric.buildActivity(YuFuKuanChongZhiShengHeActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
	}

	@Test
	public void siteAppliesWithPictureAndAccount() throws Exception {
		login("201001", "1001", "123456");
		ActivityController<YuFuKuanChongZhiActivity> screen = start(0, YuFuKuanChongZhiActivity.class);
		YuFuKuanChongZhiActivity apply = screen.get();
		// The two amounts come from the server for this site after login; the wait covers the
		// screen's asynchronous load.
		waitFor(() -> "5000.0".equals(text(apply, R.id.tvConfirmMoney)));
		assertEquals("1000.0", text(apply, R.id.tvWatchMoney));

		pickPicture(apply);
		JsonObject account = new JsonObject();
		account.addProperty("BANK_NAME", "示例银行新开支行");
		account.addProperty("BANK_CODE", "000 000 000 000 000 0001");
		server.store().list("bankAccounts").add(account);
		// Cycling through stop and restart makes the screen reload its accounts, so the account
		// added just above appears; the wait on at least three entries confirms the reload.
		screen.pause().stop().restart().start().resume();
		waitFor(() -> apply.listRemittanceAccount.size() >= 3);
		apply.findViewById(R.id.tvRemittanceAccount).performClick();
		ListView accounts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.pop_lv);
		assertEquals(3, accounts.getAdapter().getCount());
		accounts.performItemClick(accounts.getAdapter().getView(1, null, accounts), 1, 1);
		// Picking entry 1 of the account popup ticks blTicket, and that shows up in the stored row
		// as "1".
		assertTrue(((CheckBox) apply.findViewById(R.id.blTicket)).isChecked());

		((TextView) apply.findViewById(R.id.etApplyMoney)).setText("500");
		apply.findViewById(R.id.btnUpLoad).performClick();
		// The amount field clearing is the sign that the upload finished.
		waitFor(() -> text(apply, R.id.etApplyMoney).isEmpty());

		JsonObject recharge = server.store().list("recharges").get(0).getAsJsonObject();
		assertEquals("上海浦东", recharge.get("applySite").getAsString());
		assertEquals("500", recharge.get("applyMoney").getAsString());
		assertEquals("1", recharge.get("blTicket").getAsString());
		assertEquals("0", recharge.get("blAudit").getAsString());
		JsonObject file = server.store().find("files", "path", recharge.get("path1").getAsString());
		assertEquals("receipt-bytes", new String(Base64.getDecoder().decode(file.get("data").getAsString()), "UTF-8"));
		assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void applyChecksPictureAndAmount() throws Exception {
		login("201001", "1001", "123456");
		YuFuKuanChongZhiActivity apply = open(0, YuFuKuanChongZhiActivity.class);
		// Waits until the screen's startup work ends, so the click is not ignored while it is
		// still busy.
		waitFor(() -> !apply.isOperating());
		apply.findViewById(R.id.btnUpLoad).performClick();
		assertEquals("没有图片需要上传", ShadowToast.getTextOfLatestToast());

		pickPicture(apply);
		apply.findViewById(R.id.btnUpLoad).performClick();
		waitFor(() -> "请输入正确的申请金额".equals(ShadowToast.getTextOfLatestToast()));
		// Neither refused attempt may create a recharge row on the server.
		assertEquals(0, server.store().list("recharges").size());
	}

	@Test
	public void headquartersAuditsAnApplication() throws Exception {
		JsonObject recharge = stored("上海浦东");
		// Site 100000 is the headquarters login, which sees the review list.
		login("100000", "0001", "888888");
		YuFuKuanChongZhiShengHeActivity review = review(open(1, YuFuKuanChongZhiShengHeListActivity.class));
		assertEquals("800", text(review, R.id.tvApplyMoney));
		review.findViewById(R.id.ivImageShow).performClick();
		assertEquals("http://203.0.113.10:9000/app/signimage/r.jpg",
				shadowOf(review).getNextStartedActivity().getStringExtra("imgFlag"));
		((CheckBox) review.findViewById(R.id.cbOk)).setChecked(true);
		review.findViewById(R.id.btnCommit).performClick();
		waitFor(review::isFinishing);
		assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
		// Read from the seeded object itself, so this shows the server changed that stored row.
		assertEquals("1", recharge.get("blAudit").getAsString());
		assertEquals("王芳", recharge.get("auditMan").getAsString());
	}

	@Test
	public void headquartersVerifiesAndTheMoneyCounts() throws Exception {
		// Marked as already audited so that it appears in the verification list (menu entry 2).
		stored("上海浦东").addProperty("blAudit", "1");
		login("100000", "0001", "888888");
		YuFuKuanChongZhiShengHeActivity review = review(open(2, YuFuKuanChongZhiHeXiaoListActivity.class));
		assertEquals("预付款核销审核", text(review, R.id.title_name));
		((CheckBox) review.findViewById(R.id.cbOk)).setChecked(true);
		review.findViewById(R.id.btnCommit).performClick();
		waitFor(review::isFinishing);

		login("201001", "1001", "123456");
		YuFuKuanChongZhiActivity apply = open(0, YuFuKuanChongZhiActivity.class);
		// Worked sum: 5000.0 before, plus the seeded applyMoney of 800, gives 5800.0 once the
		// verification counts.
		waitFor(() -> "5800.0".equals(text(apply, R.id.tvConfirmMoney)));
	}

	@Test
	public void verificationScreenSendsOnlyOnCommit() throws Exception {
		login("100000", "0001", "888888");
		YuFuKuanChongZhiHeXiaoActivity verify = Robolectric.setupActivity(YuFuKuanChongZhiHeXiaoActivity.class);
		CountDownLatch earlierTasksDone = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs tasks one at a time in order, so this countdown runs only after
		// every AsyncTask the screen queued on opening.
		AsyncTask.SERIAL_EXECUTOR.execute(earlierTasksDone::countDown);
		assertTrue(earlierTasksDone.await(15, TimeUnit.SECONDS));
		// Delivers the results of those tasks on the main thread; no toast afterwards means
		// opening the screen sent nothing.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getTextOfLatestToast());
		verify.findViewById(R.id.btnCommit).performClick();
		waitFor(() -> "充值申请不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void searchFiltersBySiteAndStatus() throws Exception {
		stored("上海浦东");
		login("100000", "0001", "888888");
		YuFuKuanChongZhiShengHeListActivity list = open(1, YuFuKuanChongZhiShengHeListActivity.class);
		list.findViewById(R.id.ivSiteSelect).performClick();
		// Answers the site picker with a site that has no applications, so the search triggered by
		// the pick finds nothing.
		shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("siteName", "上海闵行"));
		waitFor(() -> "没有查询到数据".equals(ShadowToast.getTextOfLatestToast()));
		// Cleared so the next wait sees only a toast from the second search.
		ShadowToast.reset();
		((TextView) list.findViewById(R.id.etQrySite)).setText("上海浦东");
		list.findViewById(R.id.tvStatus).performClick();
		ListView states = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.pop_lv);
		// Entry 1 of the status popup, as the label check below shows, is the approved state; the
		// seeded row is still unaudited, so the filter excludes it.
		states.performItemClick(states.getAdapter().getView(1, null, states), 1, 1);
		list.findViewById(R.id.btnSearch).performClick();
		waitFor(() -> "没有查询到数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("审核通过", text(list, R.id.tvStatus));
	}
}
