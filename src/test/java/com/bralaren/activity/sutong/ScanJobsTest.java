/*
 * Covers the scan screens started from the IndexActivity2 grid: quick sign, receive, send,
 * arrival, dispatch, sign with photo and problem reports. Each saves rows through its DAO and
 * uploads them to the test server's lists. Each test starts logged in as a site user with types
 * and sites loaded and external storage marked as mounted. open starts a grid entry, pick goes
 * through a site or employee picker, scan answers the ZXingActivity request, and toast waits for a
 * toast and any dialog, then clears it so the next assertion sees only a newer toast.
 */
package com.bralaren.activity.sutong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.application.BaseApplication;
import com.bralaren.asynctask.ProblemAsyncTask;
import com.bralaren.dao.DispScanDao;
import com.bralaren.dao.ProblemDao;
import com.bralaren.dao.RecDao;
import com.bralaren.dao.SignRecDao;
import com.bralaren.dao.TabUserDao;
import com.bralaren.entity.ProblemEntity;
import com.bralaren.entity.SignRecEntity;
import com.bralaren.scan.ScannerView;
import com.bralaren.util.CommonUtils;
import com.bralaren.util.LoginUtil;
import com.bralaren.widget.DetailsListView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class ScanJobsTest extends AppTestBase {
	/**
	 * Both bill codes have twelve digits and pass the dispatch format check that "ABC" fails; DONE
	 * is the upload summary for one row sent and accepted.
	 */
	static final String BILL = "123456789012", BILL2 = "123456789013", DONE = "本次共上传1个,上传成功1个,失败0个";

	@Before
	public void login() throws Exception {
		// The activity is built but never started; it only serves as the login context.
		LoginUtil.getInstance().login(Robolectric.buildActivity(Activity.class).get(), "201001", "1001",
				CommonUtils.getMD5("123456"), "123456", "2.0.0.0214");
		LoginUtil.getInstance().initTypes(RuntimeEnvironment.getApplication());
		LoginUtil.getInstance().initSites(RuntimeEnvironment.getApplication());
		// Lets code that checks the external storage state see it as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void cameraAndSerialScansQuickSign() throws Exception {
		QuickSignRecActivity quick = Robolectric.setupActivity(QuickSignRecActivity.class);
		idle();
		click(quick, R.id.quick_signrecScan);
		Intent scan = shadowOf(quick).peekNextStartedActivity();
		ZXingActivity zx = start(quick);
		Camera camera = Camera.open();
		Camera.Parameters size = camera.getParameters();
		// The preview size must match the frame built below, 400 by 120, for the decoder to read
		// it as an image of that size.
		size.setPreviewSize(400, 120);
		camera.setParameters(size);
		BitMatrix code = new Code128Writer().encode(BILL, BarcodeFormat.CODE_128, 400, 120);
		byte[] frame = new byte[400 * 120];
		// One luminance byte per pixel in row-major order: index i is column i % 400 and row i /
		// 400, with black modules as 0 and white as 255.
		for (int i = 0; i < frame.length; i++) frame[i] = (byte) (code.get(i % 400, i / 400) ? 0 : 255);
		((ScannerView) zx.findViewById(R.id.scannerView)).onPreviewFrame(frame, camera);
		// Hands the scanner screen's result back to the screen that asked for it.
		shadowOf(quick).receiveResult(scan, shadowOf(zx).getResultCode(), shadowOf(zx).getResultIntent());
		assertEquals("保存成功", toast());
		// A second bill arrives through the screen's handler message instead of the camera.
		quick.new A6PlusHandler().handleMessage(android.os.Message.obtain(null, 4390, BILL2));
		assertEquals("保存成功", toast());
		assertTrue(shadowOf(quick.soundPool).wasResourcePlayed(R.raw.scan_ok));
		List<SignRecEntity> rows = new SignRecDao(quick).find();
		assertEquals(BILL, rows.get(0).getBillCode());
		// Row 0 holds the camera scan and row 1 the handler scan, which carries the asserted
		// default signer value.
		assertEquals("本人签收", rows.get(1).getSignMan());
	}

	@Test
	public void receiveWithPickedEmployeeEditAndUpload() throws Exception {
		RecActivity rec = open(2);
		// Picks row 1 of the employee list; the name it returns is later expected as the uploaded
		// recMan.
		assertEquals("李娜", pick(rec, R.id.rec_site_check, R.id.employee_list, 1));
		set(rec, R.id.recBillcode, BILL);
		click(rec, R.id.rec2_save);
		assertEquals("保存成功", toast());
		set(rec, R.id.recNameEt, "李娜");
		set(rec, R.id.recBillcode, BILL);
		click(rec, R.id.rec2_save);
		assertEquals("此单号已存在，不能重复保存", toast());
		// Selecting row 0 before saving makes the save edit that row, so the only stored row now
		// holds BILL2.
		rec.findViewById(R.id.recList).findViewWithTag(0).performClick();
		set(rec, R.id.recBillcode, BILL2);
		click(rec, R.id.rec2_save);
		idle();
		assertEquals(BILL2, new RecDao(rec).find().get(0).getBillCode());
		click(rec, R.id.title_upload);
		assertEquals(DONE, toast());
		assertEquals("李娜", stored("收件").get("recMan").getAsString());
	}

	@Test
	public void receiveOpensWithNoUserStored() throws Exception {
		// Removes the stored user and the in-memory one, so the screen opens with no default
		// receiver; saving must then show the missing-receiver toast.
		new TabUserDao(RuntimeEnvironment.getApplication()).delete();
		((BaseApplication) RuntimeEnvironment.getApplication()).setUser(null);
		RecActivity rec = Robolectric.setupActivity(RecActivity.class);
		idle();
		click(rec, R.id.rec2_save);
		assertEquals("收件员未填写", toast());
	}

	@Test
	public void sendScanToPickedSite() throws Exception {
		siteScan(3, R.id.sendScan_site_check, R.id.sendscan_saoyisao, "发件");
	}

	@Test
	public void sendScanSavedWhileItsListLoadsShowsTheSave() throws Exception {
		// The paused executor holds every AsyncTask, including the screen's list load, until
		// runAll is called.
		PausedExecutorService tasks = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		SendScanActivity send = Robolectric.setupActivity(SendScanActivity.class);
		set(send, R.id.sendScan_next_site, "广州天河");
		send.new A6PlusHandler().handleMessage(android.os.Message.obtain(null, 4390, BILL));
		tasks.runAll();
		// runAll() >= 0 is always true; the call runs newly queued tasks on each check until a
		// toast appears.
		waitFor(() -> tasks.runAll() >= 0 && ShadowToast.getTextOfLatestToast() != null);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void dispatchScanChecksBillCodeDeletesAndUploads() throws Exception {
		DispScanActivity disp = open(5);
		click(disp, R.id.dispscan_save);
		assertEquals("运单号未填写，请输入", toast());
		set(disp, R.id.dispScan_Billcode, "ABC");
		click(disp, R.id.dispscan_save);
		assertEquals("运单号为格式错误，请重新输入", toast());
		// The screen accepts its first scan of BILL, the same code again must be refused, and
		// BILL2 is then added as a second row.
		scan(disp, R.id.dispscan_saoyisao, BILL);
		assertEquals("保存成功", toast());
		scan(disp, R.id.dispscan_saoyisao, BILL);
		assertEquals("此单号已存在，不能重复录入", toast());
		scan(disp, R.id.dispscan_saoyisao, BILL2);
		assertEquals("保存成功", toast());
		View list = disp.findViewById(R.id.dispscan_list);
		list.findViewWithTag(1).performClick();
		deleteFirst(disp);
		// One of the two rows is deleted; the server later receives BILL2, so the row left is
		// BILL2.
		assertEquals(1, new DispScanDao(disp).find().size());
		list.findViewWithTag(0).performClick();
		assertTrue(list.findViewWithTag(0).isSelected());
		click(disp, R.id.title_upload);
		assertEquals(DONE, toast());
		assertEquals(BILL2, stored("派件").get("billCode").getAsString());
	}

	@Test
	public void signOnlyArrivedBillWithPhoto() throws Exception {
		SignRecActivity sign = open(6);
		set(sign, R.id.signRecBillcode, BILL);
		set(sign, R.id.signRecNameEt, "王五");
		click(sign, R.id.upload);
		assertEquals("此单号未做到件,不能签收", toast());
		// An arrival scan for BILL is uploaded first, which is what lets the sign screen accept
		// it.
		siteScan(4, R.id.comeScan_site_check, R.id.comescan_saoyisao, "到件");
		// Registers LegacyMediaStore under the media authority so the photo request gets a Uri
		// back from insert.
		Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
		click(sign, R.id.sign_rec_take_photo);
		Intent camera = shadowOf(sign).getNextStartedActivity();
		// Writes bytes where the screen expects the camera to leave its photo, then reports
		// RESULT_OK.
		Files.write(new File(sign.captureFile).toPath(), new byte[] {1, 2, 3});
		shadowOf(sign).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals("保存成功", toast());
		click(sign, R.id.title_upload);
		assertEquals(DONE, toast());
		assertEquals("图片上传", stored("签收").get("signName").getAsString());
		// The picture is uploaded separately from the row, so this waits for it to arrive.
		waitFor(() -> server.store().list("signPics").size() > 0);
		assertEquals(BILL, server.store().list("signPics").get(0).getAsJsonObject().get("billCode").getAsString());
	}

	@Test
	public void signUploadKeepsRowsPastTheTenSentAndRetriesFailedPicture() throws Exception {
		QuickSignRecActivity quick = Robolectric.setupActivity(QuickSignRecActivity.class);
		idle();
		// Eleven codes from 123456789010 to 123456789020, all twelve digits long.
		for (int i = 10; i <= 20; i++) {
			quick.new A6PlusHandler().handleMessage(android.os.Message.obtain(null, 4390, "1234567890" + i));
			assertEquals("保存成功", toast());
		}
		click(quick, R.id.upload);
		// Only ten of the eleven rows go up in one upload, so exactly one stays in the table.
		assertEquals("本次共上传10个,上传成功10个,失败0个", toast());
		SignRecDao dao = new SignRecDao(quick);
		SignRecEntity left = dao.find().get(0);
		assertEquals(1, dao.find().size());
		File picture = new File(Files.createTempDirectory("sign").toFile(), left.getBillCode() + "_1001.jpg");
		Files.write(picture.toPath(), new byte[] {7, 8, 9});
		left.setSignRecPicpath(picture.getPath());
		// The row gets a picture path and flag -3; the next upload reports no rows, yet it sends
		// the picture and then deletes the row.
		left.setFlag(-3);
		dao.update(left);
		click(quick, R.id.upload);
		assertEquals("本次共上传0个,上传成功0个,失败0个", toast());
		waitFor(() -> server.store().list("signPics").size() == 1 && dao.find().isEmpty());
		assertEquals(left.getBillCode(), server.store().list("signPics").get(0).getAsJsonObject().get("billCode").getAsString());
	}

	@Test
	public void problemUploadSendsNextSiteAndRetriesFailedPicture() throws Exception {
		ProblemActivity problem = open(7);
		ProblemDao dao = new ProblemDao(problem);
		saveProblem(problem, BILL);
		new ProblemAsyncTask(problem, 2).execute("");
		assertEquals("共上传1条数据，成功1条", toast());
		// lastStopSite takes the value typed into the next-site field by saveProblem.
		assertEquals("广州天河", server.store().list("problems").get(0).getAsJsonObject().get("lastStopSite").getAsString());
		saveProblem(problem, BILL2);
		problem.findViewById(R.id.problemList).findViewWithTag(0).performClick();
		assertTrue(((DetailsListView) problem.findViewById(R.id.problemList)).isHasSelected());
		// The first remaining row gets a picture and flag -3; running the task again must upload
		// that picture and empty the table.
		ProblemEntity failed = dao.find().get(0);
		File picture = File.createTempFile("problem", ".jpg");
		Files.write(picture.toPath(), new byte[] {7, 8, 9});
		failed.setProblemImgPath(picture.getPath());
		failed.setFlag(-3);
		dao.update(failed);
		new ProblemAsyncTask(problem, 2).execute("");
		waitFor(() -> server.store().list("problemPics").size() == 1 && dao.find().isEmpty());
	}

	static void saveProblem(ProblemActivity problem, String bill) {
		set(problem, R.id.problemBillcode, bill);
		set(problem, R.id.problem_site_Auto, "上海浦东");
		set(problem, R.id.sendScan_next_site, "广州天河");
		click(problem, R.id.save);
		assertEquals("保存成功", toast());
	}

	@Test
	public void problemFromSendSiteSavedDeletedAndUploadedWithPicture() throws Exception {
		ProblemActivity problem = open(7);
		AutoCompleteTextView site = problem.findViewById(R.id.problem_site_Auto);
		site.setText("202002");
		// Typing a site code filters the site list to one entry, whose view shows the site name.
		waitFor(() -> site.getAdapter().getCount() == 1);
		assertTrue(texts(site.getAdapter().getView(0, null, null)).contains("深圳南山"));
		set(problem, R.id.problemBillcode, BILL);
		click(problem, R.id.problem_qrybill_btn);
		assertEquals("未查询到此运单", toast());
		// An arrival scan records the bill with a picked site; querying again then fills the site
		// field with that site.
		String from = siteScan(4, R.id.comeScan_site_check, R.id.comescan_saoyisao, "到件");
		click(problem, R.id.problem_qrybill_btn);
		waitFor(() -> from.equals(text(problem, R.id.problem_site_Auto)));
		File picture = File.createTempFile("pic", ".jpg");
		Files.write(picture.toPath(), new byte[] {4, 5, 6});
		click(problem, R.id.tvOpenPath);
		shadowOf(problem).receiveResult(shadowOf(problem).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picture)));
		click(problem, R.id.upload);
		assertEquals("上传成功", toast());
		JsonObject row = server.store().list("problems").get(0).getAsJsonObject();
		assertEquals(from, row.get("sendSite").getAsString());
		// The expected pic value is the exact string the server stores for this upload.
		assertEquals("BAUG", row.get("pic").getAsString());
		set(problem, R.id.problemBillcode, BILL);
		click(problem, R.id.save);
		assertEquals("保存成功", toast());
		// The saved local row keeps the server path of the uploaded picture.
		assertEquals(server.store().list("files").get(0).getAsJsonObject().get("path").getAsString(),
				new ProblemDao(problem).find().get(0).getFilePath());
		deleteFirst(problem);
		assertEquals(0, new ProblemDao(problem).find().size());
	}

	/** The device's media store as an app targeting SDK 23 sees it: it accepts a capture's file path (_data). */
	public static class LegacyMediaStore extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
		public String getType(Uri uri) { return null; }
		/**
		 * Only insert does anything: it returns the given Uri with "1" appended, which gives the
		 * capture a Uri; the other methods return null, 0 or true.
		 */
		public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, "1"); }
		public int delete(Uri uri, String where, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
	}

	String siteScan(int entry, int pickId, int scanId, String kind) throws Exception {
		Activity screen = open(entry);
		// Picks row 4 of the site list; the name returned must match the preOrNext value of the
		// uploaded scan.
		String site = pick(screen, pickId, R.id.destination_list, 4);
		scan(screen, scanId, BILL);
		assertEquals("保存成功", toast());
		click(screen, R.id.title_upload);
		assertEquals(DONE, toast());
		assertEquals(site, stored(kind).get("preOrNext").getAsString());
		return site;
	}

	JsonObject stored(String kind) {
		// Returns the first "scans" row with the given kind, or null, in which case the caller's
		// next get throws.
		for (JsonElement row : server.store().list("scans")) {
			if (kind.equals(row.getAsJsonObject().get("kind").getAsString())) return row.getAsJsonObject();
		}
		return null;
	}

	static <T extends Activity> T open(int entry) throws Exception {
		IndexActivity2 menu = Robolectric.setupActivity(IndexActivity2.class);
		((GridView) menu.findViewById(R.id.index_2_grid_list)).performItemClick(null, entry, entry);
		T screen = start(menu);
		idle();
		return screen;
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T start(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The activity class is looked up from the intent by name, so callers need not name it; a
		// mismatch with the caller's T shows up as a ClassCastException at the caller.
		Class<?> type = Class.forName(intent.getComponent().getClassName());
		return (T) Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
	}

	static String pick(Activity from, int button, int list, int row) throws Exception {
		click(from, button);
		// Peeks rather than takes the intent, because start removes it from the queue, and
		// receiveResult still needs it afterwards.
		Intent intent = shadowOf(from).peekNextStartedActivity();
		Activity picker = start(from);
		idle();
		((ListView) picker.findViewById(list)).performItemClick(null, row, row);
		// Hands the picker's result code and intent back to the screen that opened it.
		shadowOf(from).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		return shadowOf(picker).getResultIntent().getStringExtra("siteName");
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	static void scan(Activity screen, int button, String code) {
		click(screen, button);
		Intent intent = shadowOf(screen).getNextStartedActivity();
		// Asserts that the scan button asks ZXingActivity for a code, then answers it with
		// RESULT_OK and the code in the "Code" extra.
		assertEquals(ZXingActivity.class.getName(), intent.getComponent().getClassName());
		shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra("Code", code));
	}

	static void deleteFirst(ItemBaseActivity screen) {
		// Long-clicks position 0 and confirms with the positive button of the alert dialog this
		// opens.
		screen.onDetailsItemLongClick(0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	static void idle() {
		// Waits until no dialog is showing, such as the one a screen shows while it saves or
		// uploads.
		waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	static String toast() {
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		idle();
		String text = ShadowToast.getTextOfLatestToast();
		// Cleared after reading, so the next call cannot return this toast again.
		ShadowToast.reset();
		return text;
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static void set(Activity screen, int id, String value) {
		((TextView) screen.findViewById(id)).setText(value);
	}
}
