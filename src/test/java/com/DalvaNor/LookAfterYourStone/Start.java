/*
 * Starts the app the way a device would. It builds the manifest's launcher activity, then keeps
 * building the activity each one starts for as long as the current one is finishing and has
 * started another. The last activity gets window focus, its decor view is drawn into an ARGB_8888
 * bitmap of the view's size, and that bitmap is saved as a PNG named after the activity class. The
 * clock is set to the real current time, so the time-of-day background depends on when it runs.
 */
package com.DalvaNor.LookAfterYourStone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Instant;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game as a phone would, with Robolectric as the host: the launcher activity from the
 * manifest, then the one it hands on to, and saves what the screen shows under target/screens.
 * Run it with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		Host.start(Instant.now().toEpochMilli());
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		ActivityController<? extends Activity> controller = launch(intent);
		// peek only looks at the pending intent and get then takes it. The loop stops at an
		// activity that stays open or has started nothing.
		while (controller.get().isFinishing() && shadowOf(controller.get()).peekNextStartedActivity() != null) {
			controller = launch(shadowOf(controller.get()).getNextStartedActivity());
		}
		Activity activity = controller.windowFocusChanged(true).get();
		View screen = activity.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		File file = new File("target/screens", activity.getClass().getSimpleName() + ".png");
		// mkdirs creates target/screens when it is missing.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(activity.getClass().getSimpleName() + " is on screen: " + file.getAbsolutePath());
	}

	private static ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
		// The class named in the intent is loaded and built with that intent, so its extras reach
		// the next activity. A class that is not an Activity fails asSubclass.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup();
	}
}
