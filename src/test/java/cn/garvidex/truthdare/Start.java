/*
 * Finds the launcher activity from the package manager rather than naming it, then follows at most
 * one started activity. It draws that activity's decor view, sized by the configured 360 by 640 dp
 * qualifiers, into an ARGB bitmap.
 */
package cn.garvidex.truthdare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app on Robolectric (the README's start command; not part of the test run): launches
 * the manifest's launcher activity, lets the welcome timer run, prints the activity then in front
 * and writes its screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// setup() takes the activity through create, start and resume; asSubclass throws if the
		// named class is not an Activity.
		Activity front = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		// Three seconds covers the 2000 ms delay that WelcomeActivity posts before opening the
		// home screen.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		Intent next = shadowOf(front).getNextStartedActivity();
		// With no started activity, front stays the launcher activity and that screen is captured.
		if (next != null)
			front = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		// Runs the new activity's pending main-looper tasks so its views are settled before
		// drawing.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("In front: " + front.getClass().getSimpleName());
		View screen = front.getWindow().getDecorView();
		// Bitmap.createBitmap rejects a zero width or height, so this relies on the decor view
		// having been laid out by setup().
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
