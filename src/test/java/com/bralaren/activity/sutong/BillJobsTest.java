/*
 * Robolectric tests for bill entry, bill records, tracking, area search and self query, run
 * against the test BackendServer. The @Before method grants the permissions these screens request,
 * logs in and loads site data, so each test starts with a user and sites in place. Helpers click a
 * view and return the resulting toast, pick dialog items or press the positive button. store seeds
 * rows into the server's named lists before a screen queries them, and bill reads one field of a
 * stored bill back.
 */
package com.bralaren.activity.sutong;

import static com.bralaren.activity.sutong.ScanJobsTest.idle;
import static com.bralaren.activity.sutong.ScanJobsTest.open;
import static com.bralaren.activity.sutong.ScanJobsTest.set;
import static com.bralaren.activity.sutong.ScanJobsTest.start;
import static com.bralaren.activity.sutong.ScanJobsTest.text;
import static com.bralaren.activity.sutong.ScanJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.Manifest.permission.*;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.dao.BillRecordDao;
import com.bralaren.dao.ContyHistoryDao;
import com.bralaren.dao.SiteNewDao;
import com.bralaren.entity.AreaSearchEntity;
import com.bralaren.entity.BillRecordEntity;
import com.bralaren.util.Cache;
import com.bralaren.util.CommonUtils;
import com.bralaren.util.LoginUtil;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J15-J21: bills and look-ups. */
public class BillJobsTest extends AppTestBase {
	/**
	 * BILL and NONE both have 12 digits, and only BILL is ever stored. NOW is formatted once, when
	 * the class loads.
	 */
	static final String BILL = "123456789012", NONE = "123456789099", NOW = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

	@Before
	public void login() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, RECORD_AUDIO,
				ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
		LoginUtil.getInstance().login(Robolectric.buildActivity(Activity.class).get(), "201001", "1001",
				CommonUtils.getMD5("123456"), "123456", "2.0.0.0214");
		LoginUtil.getInstance().initSites(app);
		// initSiteNew fills the site table that the dispatch picker reads, and the second j16 test
		// deletes and reloads it.
		LoginUtil.getInstance().initSiteNew(app);
	}

	String bill(String code, String key) {
		return server.store().find("bills", "billCode", code).get(key).getAsString();
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	static String say(Activity screen, int id) {
		click(screen, id);
		return toast();
	}

	static void choose(int item) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	void store(String list, String... pairs) {
		JsonObject row = new JsonObject();
		// pairs alternates names and values: store("bills", "billCode", BILL) adds the row
		// {billCode: BILL} to the bills list.
		for (int i = 0; i < pairs.length; i += 2) row.addProperty(pairs[i], pairs[i + 1]);
		server.store().list(list).add(row);
	}

	@Test
	public void j15_simpleBillAfterNoticeUploadsOnce() throws Exception {
		IndexActivity2 menu = Robolectric.setupActivity(IndexActivity2.class);
		((GridView) menu.findViewById(R.id.index_2_grid_list)).performItemClick(null, 0, 0);
		// The negative button on the notice dialog continues to the simple bill screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		BillsRecordActivity bills = (BillsRecordActivity) next(menu);
		AutoCompleteTextView dest = bills.findViewById(R.id.bills_destination);
		waitFor(() -> dest.getAdapter() != null);
		assertEquals(5, dest.getAdapter().getCount());
		set(bills, R.id.bills_billcode, "12345");
		// The checks run in order: code format, then piece count, then upload. A second upload of
		// the same code is refused.
		assertEquals("运单号为格式错误，请重新输入", say(bills, R.id.bills_upload));
		set(bills, R.id.bills_billcode, BILL);
		set(bills, R.id.bills_destination, "广州天河");
		assertEquals("件数不能小于等于0", say(bills, R.id.bills_upload));
		set(bills, R.id.bills_piece, "2");
		assertEquals("上传成功", say(bills, R.id.bills_upload));
		assertEquals("上海浦东", bill(BILL, "sendSite"));
		assertEquals("广州天河", bill(BILL, "destination"));
		set(bills, R.id.bills_billcode, BILL);
		assertEquals("此单号已开单，不能重复上传", say(bills, R.id.bills_upload));
	}

	@Test
	public void j16_fullBillPicksMatchesUploadsListsAndDeletes() throws Exception {
		StartJobsTest.start();
		// open(1) yields the full bill screen, entry 1 of the home grid.
		BillRecordSingleActivity single = open(1);
		assertEquals("运单号未填写，请输入", say(single, R.id.sbr_upload));
		click(single, R.id.sbr_customer);
		choose(0);
		assertEquals("钱军", text(single, R.id.sbr_send_man));
		click(single, R.id.sbr_take_employee);
		choose(0);
		assertEquals("张伟", text(single, R.id.sbr_take_employee));
		click(single, R.id.sbr_destination);
		choose(3);
		// Choosing destination 3 fills its center asynchronously, hence the wait.
		waitFor(() -> text(single, R.id.sbr_destination_center).equals("华南中心"));
		click(single, R.id.sbr_dispatch_site);
		ListView sites = ShadowDialog.getLatestDialog().findViewById(R.id.lvSelects);
		sites.getAdapter().getView(6, null, sites).performClick();
		waitFor(() -> text(single, R.id.sbr_transfer_center).equals("华南中心"));
		set(single, R.id.sbr_accept_address, "广东省广州市天河区示例路1号");
		click(single, R.id.sbr_match_address);
		waitFor(() -> text(single, R.id.sbr_city).equals("广州市"));
		set(single, R.id.sbr_billcode, BILL);
		set(single, R.id.sbr_accept_man, "陈先生");
		set(single, R.id.sbr_piece, "2");
		click(single, R.id.sbr_sub_bill);
		Dialog sub = ShadowDialog.getLatestDialog();
		((TextView) sub.findViewById(R.id.etBillCode)).setText("123456789500");
		// Fetching sub bills for the entered code must list one, and committing appends it after
		// the main code with a semicolon.
		sub.findViewById(R.id.btnGetSubBill).performClick();
		waitFor(() -> ((ListView) sub.findViewById(R.id.lvSubBill)).getAdapter().getCount() == 1);
		sub.findViewById(R.id.btnCommit).performClick();
		assertEquals(BILL + ";123456789500", text(single, R.id.sbr_bill_code_sub));
		assertEquals("上传成功", say(single, R.id.sbr_upload));
		// The upload must carry the sub bill codes, the picked customer's code and the province
		// from the matched address.
		assertEquals(BILL + ";123456789500", bill(BILL, "billCodeSub"));
		assertEquals("KH201001", bill(BILL, "customerCode"));
		assertEquals("广东", bill(BILL, "province"));
		ListView list = single.findViewById(R.id.sbr_list);
		assertEquals(1, list.getAdapter().getCount());
		// A long press on the only uploaded row, followed by confirming, must remove it from the
		// list.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		confirm();
		waitFor(() -> ((ListView) single.findViewById(R.id.sbr_list)).getAdapter().getCount() == 0);
	}

	@Test
	public void j16_dispatchSitePickerListsSitesStoredAfterItFoundNoneAndAfterASearch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Clearing the cache and the site table leaves the picker with no data, which it reports
		// by toast.
		Cache.getInstance().clearMenoy();
		new SiteNewDao(app).delete();
		BillRecordSingleActivity single = open(1);
		click(single, R.id.sbr_dispatch_site);
		Dialog picker = ShadowDialog.getLatestDialog();
		assertEquals("空数据源", ShadowToast.getTextOfLatestToast());
		picker.dismiss();
		LoginUtil.getInstance().initSiteNew(app);
		click(single, R.id.sbr_dispatch_site);
		// The dismissed picker's list is read again after the next click, so it must now hold the
		// reloaded sites.
		ListView sites = picker.findViewById(R.id.lvSelects);
		int all = sites.getCount();
		assertTrue(all > 6);
		for (String search : new String[] {"无此站点", ""}) {
			((TextView) picker.findViewById(R.id.etNameSearch)).setText(search);
			// The main looper advances one second after each text change. Clearing the search
			// after an unmatched one must bring back the full list.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		assertEquals(all, sites.getCount());
		sites.getAdapter().getView(6, null, sites).performClick();
		waitFor(() -> text(single, R.id.sbr_transfer_center).equals("华南中心"));
	}

	@Test
	public void j17_j21_billRecordPicksSiteSavesOnceDeletesAndUploads() throws Exception {
		BillRecordActivity rec = Robolectric.setupActivity(BillRecordActivity.class);
		idle();
		click(rec, R.id.br_site_check);
		// The pick intent is only peeked, so start can still open the site screen and
		// receiveResult can hand its result back.
		Intent pick = shadowOf(rec).peekNextStartedActivity();
		DestinationSiteActivity sites = start(rec);
		set(sites, R.id.destination_clear_et, "天河");
		((ListView) sites.findViewById(R.id.destination_list)).performItemClick(null, 0, 0);
		shadowOf(rec).receiveResult(pick, shadowOf(sites).getResultCode(), shadowOf(sites).getResultIntent());
		assertEquals("广州天河", text(rec, R.id.br_destination));
		set(rec, R.id.br_billcode, BILL);
		assertEquals("保存成功", say(rec, R.id.br_save));
		set(rec, R.id.br_billcode, BILL);
		// Saving the same code twice is refused, and the upload then sends the single saved
		// record.
		assertEquals("此单号已存在，不能重复保存", say(rec, R.id.br_save));
		assertEquals("本次共上传1个,上传成功1个,失败0个", say(rec, R.id.title_upload));
		assertEquals("广州天河", bill(BILL, "destination"));
		set(rec, R.id.br_billcode, NONE);
		assertEquals("保存成功", say(rec, R.id.br_save));
		rec.onDetailsItemLongClick(0);
		confirm();
		idle();
		// After the second saved record is deleted through the long-click handler, the local table
		// must be empty.
		assertEquals(0, new BillRecordDao(rec).find().size());
	}

	@Test
	public void j17_recordsNotToSendAgainDoNotHoldBackAnOlderOne() throws Exception {
		BillRecordDao dao = new BillRecordDao(RuntimeEnvironment.getApplication());
		for (int i = 0; i <= 10; i++) {
			BillRecordEntity record = new BillRecordEntity();
			// BILL has flag 0 and the earlier date. The ten others have flag -3 and a later date,
			// with codes from 123456789111 (i=1) to 123456789120 (i=10).
			record.setBillCode(i == 0 ? BILL : "1234567891" + (10 + i));
			record.setBrDate(i == 0 ? "2026-01-01 09:00:00" : "2026-01-02 09:00:00");
			record.setFlag(i == 0 ? 0 : -3);
			dao.insert(record);
		}
		BillRecordActivity rec = Robolectric.setupActivity(BillRecordActivity.class);
		idle();
		// Only BILL is counted as uploaded, and the ten flagged records must not hold it back.
		assertEquals("本次共上传1个,上传成功1个,失败0个", say(rec, R.id.title_upload));
		assertEquals(BILL, bill(BILL, "billCode"));
	}

	@Test
	public void j18_traceOfStoredBillScansInTimeOrder() throws Exception {
		// The rows are stored out of time order. The trace must list four entries by date: bill,
		// send scan, problem, sign.
		store("scans", "billCode", BILL, "kind", "签收", "signName", "陈先生", "scanDate", "2026-01-04 10:00:00");
		store("problems", "billCode", BILL, "problemType", "超区件", "problemReasion", "地址超区", "scanDate", "2026-01-03 10:00:00");
		store("scans", "billCode", BILL, "kind", "发件", "preOrNext", "华东中心", "scanDate", "2026-01-02 10:00:00");
		store("bills", "billCode", BILL, "sendSite", "上海浦东", "destination", "广州天河", "sendDate", "2026-01-01 09:00:00");
		Bill2Activity track = open(8);
		assertEquals("运单号未填写，请输入", say(track, R.id.searchBillButton));
		set(track, R.id.billCode, NONE);
		assertEquals("未查询到此单号的信息", say(track, R.id.searchBillButton));
		set(track, R.id.billCode, BILL);
		assertEquals("查询成功", say(track, R.id.searchBillButton));
		ListView lines = track.findViewById(R.id.billListView);
		assertEquals(4, lines.getAdapter().getCount());
		assertTrue(texts(lines.getAdapter().getView(1, null, lines)).contains("下一站：华东中心"));
		assertTrue(texts(lines.getAdapter().getView(2, null, lines)).contains("超区件"));
		assertTrue(texts(lines.getAdapter().getView(3, null, lines)).contains("签收人：陈先生"));
		BillActivity old = Robolectric.setupActivity(BillActivity.class);
		set(old, R.id.billCode, BILL);
		assertEquals("查询成功", say(old, R.id.searchBillButton));
		// The older track screen must find the same four entries.
		assertEquals(4, ((ListView) old.findViewById(R.id.billListView)).getAdapter().getCount());
	}

	@Test
	public void j19_areaSearchByPickedCityKeepsHistoryAndOpensSite() throws Exception {
		// Adds a province that initCity loads, and it is reached below as item 3 of the province
		// list.
		store("cities", "id", "4", "name", "江苏", "fid", "0");
		LoginUtil.getInstance().initCity(RuntimeEnvironment.getApplication());
		AreaActivity area = open(9);
		click(area, R.id.select_prov_city);
		assertEquals("上海-上海市", text(area, R.id.provInput));
		ListView prov = shadowOf(area.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.prov);
		prov.performItemClick(null, 3, 3);
		assertEquals("江苏-", text(area, R.id.provInput));
		prov.performItemClick(null, 0, 0);
		set(area, R.id.word, "天河");
		assertEquals("未能查询到此站点的信息", say(area, R.id.searchContyBtn));
		set(area, R.id.word, "浦东");
		click(area, R.id.searchContyBtn);
		idle();
		area.onDetailsClick(0);
		Intent site = shadowOf(area).getNextStartedActivity();
		assertEquals("021-58000000", ((AreaSearchEntity) site.getParcelableExtra("AreaSearchEntity")).getTel());
		// The first result's entity must travel in the started intent, and the two searches must
		// leave two history rows.
		assertEquals(2, new ContyHistoryDao(area).find().size());
	}

	@Test
	public void j20_selfQueryByBillAndBySiteWithTotals() throws Exception {
		// Both bills are dated NOW. Searching BILL totals 2.5 KG and 2 pieces, and the date query
		// totals 2.5 + 1 = 3.5 KG and 2 + 1 = 3 pieces.
		store("bills", "billCode", BILL, "sendSite", "上海浦东", "sendDate", NOW, "pieceNumber", "2", "settlementWeight", "2.5");
		store("bills", "billCode", "123456789013", "sendSite", "上海浦东", "sendDate", NOW, "pieceNumber", "1", "settlementWeight", "1");
		SearchBillAutoActivity self = Robolectric.setupActivity(SearchBillAutoActivity.class);
		self.billCodeEditText.setText(NONE);
		assertEquals("未查询到此单号数据", say(self, R.id.searchbillauto_search));
		self.billCodeEditText.setText(BILL);
		assertEquals("查询成功", say(self, R.id.searchbillauto_search));
		assertEquals("共计1条记录，2.5KG，0.0立方米，2件物品", text(self, R.id.item_count));
		self.viewpager.setCurrentItem(1);
		// Confirming both date dialogs with their defaults gives today's range, with the end time
		// set to 23:59:59.
		for (int id : new int[] {R.id.searchbillauto_beginTime, R.id.searchbillauto_endTime}) {
			click(self, id);
			confirm();
			idle();
		}
		assertEquals(NOW.substring(0, 10) + "  23:59:59", self.endTime.getText().toString());
		assertEquals("查询成功", say(self, R.id.searchbillauto_search));
		assertEquals("共计2条记录，3.5KG，0.0立方米，3件物品", text(self, R.id.item_count));
	}
}
