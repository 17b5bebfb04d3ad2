package com.bralaren.activity.sutong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralaren.stub.BackendServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the backend stand-in on the proxy port before each test and stops it after. The port is the run's
 * http.proxyPort (pom property test.proxy.port: mvn test -Dtest.proxy.port=18189 when several runs share a machine).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected BackendServer server;
	/** A crash on one of the app's threads: the crash reporter would end the whole test JVM, so it fails the test instead. */
	private static volatile Throwable crash;

	@Before
	public void startServer() throws Exception {
		crash = null;
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash = e);
		server = BackendServer.start(Integer.getInteger("http.proxyPort", 18089));
	}

	@After
	public void stopServer() {
		if (server != null) server.stop();
		if (crash != null) throw new AssertionError("crash on an app thread", crash);
	}

	/** Runs the main looper until the condition holds (the app's own threads work meanwhile), at most 15 s. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
		}
	}

	/** Waits until the activity starts another one, and opens that one as Android would. */
	@SuppressWarnings("unchecked")
	public static Activity next(Activity from) {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The texts the screen shows, in view order. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		if (view.getVisibility() != View.VISIBLE) return "";
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append(" | ");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return sb.toString();
	}
}
