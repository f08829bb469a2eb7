package com.DalvaNor.LookAfterYourStone;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Runs the game's activities under Robolectric at noon, touching them as a finger would. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	/** Host.at(12, 0) packed as the game packs a moment: years since 2010, day of year, hour, minute. */
	static final int NOW = 160991200;

	SharedPreferences config;
	ActivityController<MainActivity> controller;

	@Before
	public void host() {
		Host.at(12, 0);
		config = RuntimeEnvironment.getApplication().getSharedPreferences("cambios", Context.MODE_PRIVATE);
	}

	/** Opens the stone's screen for a stone of this name, and gives it focus. */
	MainActivity open(String nombre) {
		config.edit().putString("Nombre", nombre).commit();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.windowFocusChanged(true);
		idle(20);
		return controller.get();
	}

	static void idle(long millis) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Hands the view's listener a touch at raw screen coordinates. */
	static void touch(View view, int action, int x, int y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Drags the view from its centre and lets go on the target's centre. */
	static void drop(View view, View target) {
		touch(view, MotionEvent.ACTION_DOWN, centreX(view), centreY(view));
		touch(view, MotionEvent.ACTION_UP, centreX(target), centreY(target));
		idle(20);
	}

	static int centreX(View view) {
		return (view.getLeft() + view.getRight()) / 2;
	}

	static int centreY(View view) {
		return (view.getTop() + view.getBottom()) / 2;
	}

	/** The drawable resource that the view shows, or else its background. */
	static int shown(View view) {
		Drawable image = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
		Drawable drawable = image != null ? image : view.getBackground();
		return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
	}

	/** The first child of the layout that shows one of these drawables, or null. */
	static View child(ViewGroup layout, int... drawables) {
		for (int i = 0; i < layout.getChildCount(); i++) {
			for (int drawable : drawables) {
				if (shown(layout.getChildAt(i)) == drawable) {
					return layout.getChildAt(i);
				}
			}
		}
		return null;
	}

	static int count(ViewGroup layout, int drawable) {
		int found = 0;
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (shown(layout.getChildAt(i)) == drawable) {
				found++;
			}
		}
		return found;
	}

	/** The points label as the player reads it. */
	static String puntos(MainActivity main) {
		return ((TextView) main.findViewById(R.id.txtpuntos)).getText().toString();
	}

	static String next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}
}
