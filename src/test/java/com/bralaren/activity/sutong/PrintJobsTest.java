/*
 * Drives the bill-query screens through Robolectric, from querying a bill and choosing a print
 * type to connecting to a shadowed paired Bluetooth device, then checks the bytes written to that
 * device. setUp seeds a bill with three sub-codes on the test server, switches the adapter on and
 * names the fake device. pair and listen start a daemon thread that copies everything the app
 * sends into the shared printed buffer and feeds replies back. The helpers chain screens in the
 * order the app needs: query, choose a type in the dialog, start the print screen, pick a device,
 * connect, print, then enter the password. tearDown waits for the print screen's own threads to
 * end before it stops the listener.
 */
package com.bralaren.activity.sutong;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bralaren.application.BaseApplication;
import com.bralaren.entity.User;
import com.bralaren.printer.PrinterInstance;
import com.bralaren.util.BluetoothCache;
import com.google.gson.JsonParser;
import com.printer.demo.BaseActivity;
import com.printer.demo.LableGReZhuPrintActivity;
import com.printer.demo.LableRePrint1Activity;
import com.printer.demo.LableRePrintActivity;
import com.printer.demo.LableReZhuPrintActivity;
import com.printer.demo.global.GlobalContants;

import java.io.*;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J22-J25: from the query screens to the bytes a paired Bluetooth printer receives. */
public class PrintJobsTest extends AppTestBase {
	/**
	 * One address serves three checks: the fake device's address, the address cached after
	 * connecting, and the text the device lists must contain.
	 */
	static final String MAC = "00:11:22:33:44:55";
	/**
	 * Written by the listener thread and read by the test thread; both sides synchronize on this
	 * object, so a read never sees a half-copied chunk.
	 */
	final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	/**
	 * Volatile so the listener loop, which checks it on every pass, sees tearDown's false.
	 */
	volatile boolean on = true;
	BluetoothDevice printer;

	@Before
	public void setUp() {
		// Granted up front so that the screens' Bluetooth and location permission checks pass
		// under Robolectric.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BLUETOOTH_CONNECT, BLUETOOTH_SCAN,
				ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
		// These printer references are static and outlive each test's activities, so they are
		// cleared here; otherwise a screen could find an earlier test's connection already in
		// place.
		PrinterInstance.mPrinter = LableRePrintActivity.myPrinter = null;
		GlobalContants.ISCONNECTED = false;
		// Three pieces with three ';'-separated sub-codes; the sub-bill tests look for the second
		// and third codes in the printed output.
		server.store().list("bills").add(JsonParser.parseString("{billCode:'SP1001',sendSite:'上海浦东',destination:'广州天河',"
				+ "pieceNumber:3,billCodeSub:'SP1001;SP1001-2;SP1001-3',sendDate:'2026-12-16 10:00:00',acceptMan:'陈强'}"));
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		// A remote device made from the fixed address; it stays unpaired until pair() adds it to
		// the bonded set.
		printer = adapter.getRemoteDevice(MAC);
		shadowOf(printer).setName("PT-1");
	}

	/** The SPRT screen's reader thread stops on the printer's answer; the next test's set-up must not pull its printer away. */
	@After
	public void tearDown() {
		// Scans every live thread's stack for a frame whose class name starts with
		// LableRePrintActivity's name plus '$', meaning one of its inner or anonymous classes, and
		// waits until none is left.
		waitFor(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
				.noneMatch(frame -> frame.getClassName().startsWith(LableRePrintActivity.class.getName() + "$")));
		on = false;
	}

	/** The printer, paired with the phone. */
	void pair() throws IOException {
		// Makes this printer the only bonded device, so screens that list bonded devices show
		// exactly one row.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
		listen();
	}

	/** The printer in reach keeps what it gets and answers the Gprinter status query and the SPRT key. */
	void listen() throws IOException {
		// The UUID is random because only the shadow socket's two streams are used: the sink
		// yields what the app writes and the feeder supplies what the app reads.
		BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(UUID.randomUUID());
		InputStream sink = shadowOf(socket).getOutputStreamSink();
		OutputStream reply = shadowOf(socket).getInputStreamFeeder();
		Thread thread = new Thread(() -> {
			byte[] buf = new byte[4096];
			try {
				while (on) {
					// Reads only what is already available, capped at the buffer size, and sleeps
					// 5 ms when nothing has arrived, so read never blocks and the loop keeps
					// re-checking the on flag.
					int n = Math.min(sink.available(), buf.length);
					if (n == 0) { Thread.sleep(5); continue; }
					n = sink.read(buf, 0, n);
					synchronized (printed) { printed.write(buf, 0, n); }
					// ISO-8859-1 maps each byte to exactly one char, so command bytes can be
					// matched whatever charset the app used for its text; a command split across
					// two reads is not matched.
					String s = new String(buf, 0, n, "ISO-8859-1");
					if (s.contains("\u001b!?")) reply.write(0);
					if (s.contains("\u001b\u00fb")) reply.write("OK".getBytes());
				}
			} catch (Exception closed) {
			}
		});
		// Daemon, so a listener that outlives its test never keeps the JVM running.
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Decodes everything received so far. The tests pass UTF-8 for output from
	 * LableRePrintActivity and LableReZhuPrintActivity and GBK for output from the other print
	 * screens.
	 */
	String printed(String charset) {
		synchronized (printed) { return new String(printed.toByteArray(), Charset.forName(charset)); }
	}

	<T extends Activity> T next(Activity from, Class<T> type) {
		// Takes and removes the next started intent, asserts that it targets the expected class,
		// then builds that activity from the intent and runs it through setup.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	void query(Activity screen, String billCode) {
		((EditText) screen.findViewById(R.id.etBillCode)).setText(billCode);
		screen.findViewById(R.id.btQryBillCode).performClick();
		// The wait applies only to codes starting with "SP", which the seeded data can fill in; an
		// unknown code such as "NOPE" never shows in tvBillCode, so waiting for it would never
		// end.
		if (billCode.startsWith("SP")) waitFor(() -> billCode.contentEquals(((TextView) screen.findViewById(R.id.tvBillCode)).getText()));
	}

	void password(String password) {
		// Always uses the most recently shown alert dialog, so a second call acts on whichever
		// password dialog was opened last.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.et_pass)).setText(password);
		dialog.findViewById(R.id.btn_ok).performClick();
	}

	void choose(Activity screen, int type) {
		screen.findViewById(R.id.btPrint).performClick();
		// Idling the main looper commits the DialogFragment tagged "dialog"; without it
		// findFragmentByTag returns null and the next line throws.
		shadowOf(Looper.getMainLooper()).idle();
		((DialogFragment) screen.getFragmentManager().findFragmentByTag("dialog")).getView().findViewById(type).performClick();
	}

	void connectAndPrint(Activity screen, int row, String password) {
		// Picks a device row, connects with the 100mm button and waits for the header to show the
		// connected text before printing; printing before that yields the not-connected toast, as
		// the last test shows.
		shadowOf((ListView) screen.findViewById(R.id.listView1)).performItemClick(row);
		screen.findViewById(R.id.btn_100mm).performClick();
		waitFor(() -> "连接成功".contentEquals(BaseActivity.headerConnecedState.getText()));
		screen.findViewById(R.id.btn_print).performClick();
		password(password);
	}

	@Test
	public void subBillReprintPrintsEveryPieceOrTheFirstAloneOnTheSprtPrinter() throws IOException {
		pair();
		PrintMenuActivity menu = Robolectric.setupActivity(PrintMenuActivity.class);
		menu.findViewById(R.id.ll_child_print).performClick();
		RePrintActivity reprint = next(menu, RePrintActivity.class);
		query(reprint, "SP1001");
		choose(reprint, R.id.ll_sp);
		LableRePrintActivity print = next(reprint, LableRePrintActivity.class);
		connectAndPrint(print, 0, "REPRINT_PASSWORD_PLACEHOLDER");
		// The first print covers every page, so the third sub-code arriving shows the whole run
		// has been received.
		waitFor(() -> printed("UTF-8").contains("SP1001-3"));
		assertTrue(printed("UTF-8").contains("SP1001-2"));
		// The screen stores the chosen address in BluetoothCache once it connects.
		assertEquals(MAC, BluetoothCache.getBluetooth(print).get("address"));
		((NumberPicker) print.findViewById(R.id.etEndPage)).setValue(1);
		print.findViewById(R.id.btn_print).performClick();
		password("REPRINT_PASSWORD_PLACEHOLDER");
		// split with limit -1 keeps trailing empties, so the piece count is length minus one:
		// after the second print, which is limited to end page 1, "件数:1/3" appears twice (length
		// 3) while "件数:2/3" is still there once (length 2).
		waitFor(() -> printed("UTF-8").split("件数:1/3", -1).length == 3);
		assertEquals(2, printed("UTF-8").split("件数:2/3", -1).length);
	}

	@Test
	public void subBillReprintPrintsThePickedPagesOnTheZpPrinter() throws IOException {
		pair();
		RePrintActivity reprint = Robolectric.setupActivity(RePrintActivity.class);
		query(reprint, "SP1001");
		choose(reprint, R.id.ll_hy);
		FushitongPrintActivity print = next(reprint, FushitongPrintActivity.class);
		// FushitongPrintActivity needs no connect step in this flow: picking the row and pressing
		// print is enough.
		shadowOf((ListView) print.findViewById(R.id.listView1)).performItemClick(0);
		print.findViewById(R.id.btn_print).performClick();
		password("sut56itzx");
		waitFor(() -> printed("GBK").contains("SP1001-2"));
		assertTrue(printed("GBK").contains("SP1001-3"));
	}

	@Test
	public void subBillReprintPrintsThePickedPagesOnTheGprinter() throws IOException {
		pair();
		RePrintActivity reprint = Robolectric.setupActivity(RePrintActivity.class);
		query(reprint, "SP1001");
		choose(reprint, R.id.ll_jb);
		LableRePrint1Activity print = next(reprint, LableRePrint1Activity.class);
		((NumberPicker) print.findViewById(R.id.etStartPage)).setValue(3);
		connectAndPrint(print, 0, "REPRINT_PASSWORD_PLACEHOLDER");
		waitFor(() -> printed("GBK").contains("\"SP1001-3\""));
		assertFalse(printed("GBK").contains("SP1001-2"));
	}

	@Test
	public void billWithoutSubCodesIsRefusedOnTheGprinterAndPrintsItsMainLabelOnTheSprtPrinter() throws IOException {
		// Two pieces but no billCodeSub: LableRePrint1Activity refuses it with a toast that quotes
		// both counts, while LableRePrintActivity still prints the main code.
		server.store().list("bills").add(JsonParser.parseString("{billCode:'SP2001',sendSite:'上海浦东',destination:'广州天河',"
				+ "pieceNumber:2,sendDate:'2026-12-16 11:00:00',acceptMan:'陈强'}"));
		pair();
		RePrintActivity reprint = Robolectric.setupActivity(RePrintActivity.class);
		query(reprint, "SP2001");
		choose(reprint, R.id.ll_jb);
		next(reprint, LableRePrint1Activity.class).findViewById(R.id.btn_print).performClick();
		assertEquals("打印参数异常number=2subList.size()=1", ShadowToast.getTextOfLatestToast());
		// A fresh query screen is built for the second path, and the bill is queried again before
		// choosing the other type.
		reprint = Robolectric.setupActivity(RePrintActivity.class);
		query(reprint, "SP2001");
		choose(reprint, R.id.ll_sp);
		connectAndPrint(next(reprint, LableRePrintActivity.class), 0, "REPRINT_PASSWORD_PLACEHOLDER");
		waitFor(() -> printed("UTF-8").contains("SP2001"));
	}

	@Test
	public void mainBillReprintPrintsBothStubsOnTheGprinter() throws IOException {
		// Only listen(), not pair(): nothing is bonded, so the device reaches
		// LableGReZhuPrintActivity only through the discovery broadcast below.
		listen();
		ReZhuPrintActivity reprint = Robolectric.setupActivity(ReZhuPrintActivity.class);
		query(reprint, "SP1001");
		choose(reprint, R.id.ll_jb);
		LableGReZhuPrintActivity print = next(reprint, LableGReZhuPrintActivity.class);
		assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
		print.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
		// Delivers the ACTION_FOUND broadcast to the screen's receiver before a row is picked.
		shadowOf(Looper.getMainLooper()).idle();
		connectAndPrint(print, 1, "PRINT_PASSWORD_PLACEHOLDER");
		waitFor(() -> printed("GBK").contains("收件客户存根联"));
		assertTrue(printed("GBK").contains("发件网点存根联") && printed("GBK").contains("\"SP1001\""));
	}

	/**
	 * For each screen and type pair, Bluetooth is off when the print screen opens. The screen must
	 * ask the user to enable it and stay open, and once the request returns RESULT_OK, it must
	 * list the bonded printer or the one found by discovery as its last row.
	 */
	@Test
	public void printScreensOpenedWithBluetoothOffListThePrinterOnceTheUserSwitchesItOn() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		RePrintActivity reprint = Robolectric.setupActivity(RePrintActivity.class);
		query(reprint, "SP1001");
		ReZhuPrintActivity reprintMain = Robolectric.setupActivity(ReZhuPrintActivity.class);
		query(reprintMain, "SP1001");
		for (Object[] pick : new Object[][] {{reprint, R.id.ll_hy}, {reprintMain, R.id.ll_hy}, {reprintMain, R.id.ll_jb}}) {
			shadowOf(adapter).setEnabled(false);
			shadowOf(adapter).setBondedDevices(Collections.emptySet());
			choose((Activity) pick[0], (Integer) pick[1]);
			Activity screen = next((Activity) pick[0]);
			adapter.cancelDiscovery(); // an adapter that is off does not discover (its shadow does)
			shadowOf(adapter).setEnabled(true);
			shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
			assertFalse(screen.isFinishing());
			// Answers the screen's pending enable request with RESULT_OK, as the system dialog
			// would.
			shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
			if (adapter.isDiscovering()) {
				screen.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
			}
			shadowOf(Looper.getMainLooper()).idle();
			ListView devices = screen.findViewById(R.id.listView1);
			assertTrue(String.valueOf(devices.getAdapter().getItem(devices.getAdapter().getCount() - 1)).contains(MAC));
		}
	}

	@Test
	public void dispatchPrintingListsTheSiteBillsAndPrintsTheDispatchStub() throws IOException {
		pair();
		User user = new User();
		// The site name equals the seeded bill's destination, so the dispatch list should hold
		// exactly that one bill.
		user.setSiteName("广州天河");
		((BaseApplication) RuntimeEnvironment.getApplication()).setUser(user);
		ForecaseMenuActivity list = Robolectric.setupActivity(ForecaseMenuActivity.class);
		ListView bills = list.findViewById(R.id.lvBills);
		waitFor(() -> bills.getAdapter() != null && bills.getAdapter().getCount() == 1);
		shadowOf(bills).performItemClick(0);
		SendPrintActivity send = next(list, SendPrintActivity.class);
		choose(send, R.id.ll_sp);
		LableReZhuPrintActivity print = next(send, LableReZhuPrintActivity.class);
		connectAndPrint(print, 0, "PRINT_PASSWORD_PLACEHOLDER");
		waitFor(() -> printed("UTF-8").contains("收件客户存根联"));
		assertTrue(printed("UTF-8").contains("派件网点存根联") && printed("UTF-8").contains("SP1001"));
	}

	@Test
	public void deviceListReturnsTheChosenAddress() {
		// Each entry is "name|address"; the list screen hands back only the address part in the
		// BT-Address extra.
		Intent intent = new Intent().putStringArrayListExtra("SUP-BT-Devices", new ArrayList<>(Collections.singletonList("PT-1|" + MAC)));
		BTDeviceListActivity devices = Robolectric.buildActivity(BTDeviceListActivity.class, intent).setup().get();
		shadowOf(devices.getListView()).performItemClick(0);
		assertEquals(MAC, shadowOf(devices).getResultIntent().getStringExtra("BT-Address"));
	}

	@Test
	public void unknownBillWrongPasswordAndNoPrinterAreRefused() throws Exception {
		for (Activity screen : new Activity[] {Robolectric.setupActivity(RePrintActivity.class), Robolectric.setupActivity(ReZhuPrintActivity.class)}) {
			// Queries a known bill first and then an unknown one, so the check below proves that
			// the earlier result was cleared and not just never shown.
			query(screen, "SP1001");
			query(screen, "NOPE");
			waitFor(() -> "未查询到此单号的信息".equals(ShadowToast.getTextOfLatestToast()));
			// texts gathers the text of the whole view tree, so leftover bill data in any view
			// fails the check.
			String shown = texts(screen.findViewById(R.id.tvBillCode).getRootView());
			assertFalse(shown, shown.contains("SP1001") || shown.contains("陈强"));
			screen.findViewById(R.id.btPrint).performClick();
			assertEquals("请先查询数据", ShadowToast.getTextOfLatestToast());
		}
		RePrintActivity reprint = Robolectric.setupActivity(RePrintActivity.class);
		query(reprint, "SP1001");
		choose(reprint, R.id.ll_sp);
		LableRePrintActivity print = next(reprint, LableRePrintActivity.class);
		// No pair() in this test, so the device list is empty and connecting has no address to
		// use.
		assertEquals(0, ((ListView) print.findViewById(R.id.listView1)).getAdapter().getCount());
		print.findViewById(R.id.btn_100mm).performClick();
		assertEquals("请先选择蓝牙地址", ShadowToast.getTextOfLatestToast());
		print.findViewById(R.id.btn_print).performClick();
		// A wrong password and then a right one on the same flow: the password is checked before
		// the connection, so the second attempt reaches the not-connected toast.
		password("123456");
		assertEquals("您输入的密码不正确!", ShadowToast.getTextOfLatestToast());
		password("REPRINT_PASSWORD_PLACEHOLDER");
		assertEquals("打印机未连接", ShadowToast.getTextOfLatestToast());
	}
}
