/*
 * Runs the app as a device launcher would and saves a picture of the screen it ends on. It
 * resolves the first activity that answers a MAIN/LAUNCHER intent for this package and starts it.
 * After that, each screen has five seconds to start another activity, which is then taken over
 * through next() from AppTestBase. The last screen's class and the output of texts() for its decor
 * view are printed. That view is then measured, laid out and drawn at 720 by 1280 pixels into
 * target/start.png.
 */
package com.bralaren.activity.sutong;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: mvn -q test -Dtest=StartApp. Starts the backend stand-in, launches the manifest's launcher
 * activity, follows it to the screen it settles on, prints that screen and saves target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {
	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// get(0) takes the first launcher activity resolved; if the manifest declares none, this
		// throws IndexOutOfBoundsException before anything is launched.
		ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		// The resolved name is loaded reflectively and cast unchecked, which the method's
		// SuppressWarnings covers; buildActivity needs a Class of an Activity subtype.
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(ri.activityInfo.name);
		// The launch intent is passed in so the activity receives the same MAIN intent a launcher
		// would send.
		Activity a = Robolectric.buildActivity(cls, main).setup().visible().get();
		while (true) {
			// Each screen gets its own five-second window, counted from the moment it becomes
			// current. Meanwhile the main looper is idled, with 20 ms sleeps between checks, so
			// that work posted to the main thread, which may start the next screen, gets to run.
			long end = System.currentTimeMillis() + 5000;
			while (shadowOf(a).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			// peek leaves the started intent in place for next(a); the walk stops at the first
			// screen that starts nothing within its window.
			if (shadowOf(a).peekNextStartedActivity() == null) break;
			a = next(a);
		}
		View decor = a.getWindow().getDecorView();
		System.out.println("SCREEN: " + a.getClass().getName());
		System.out.println("SHOWS: " + texts(decor));
		// 720 by 1280 pixels is the w360dp-h640dp size from @Config at xhdpi's factor of 2, so the
		// picture matches the configured screen.
		int w = 720, h = 1280;
		// Exact measure specs force the decor to the full frame before layout, because a view must
		// be measured and laid out before it can be drawn.
		decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, w, h);
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bmp));
		File out = new File("target/start.png");
		try (FileOutputStream fo = new FileOutputStream(out)) {
			// compress returns false when the PNG cannot be written, and the run then fails here;
			// PNG is lossless, so the quality of 100 has no effect.
			assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, fo));
		}
		System.out.println("SCREENSHOT: " + out.getAbsolutePath());
	}
}
