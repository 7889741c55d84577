package com.zalrezo.elfin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.alvomex.tlbb.R;
import com.zalrezo.elfin.activity.MainActivity;
import com.zalrezo.elfin.fragment.OptionFragment;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app's screens as the program does and waits for its background work. */
public final class TestApp {

	/**
	 * The cast holds only while the test application is an AppContext.
	 */
	public static AppContext app() {
		return (AppContext) RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds, for at most 10 seconds. */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		// This is a wall-clock deadline of 10000 ms, counted from the call.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			// idle runs what is queued on the main looper. The sleep lets background threads post
			// more.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// One last idle runs tasks posted together with the change, before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts MainActivity and waits until the script's settings form is built. */
	public static ActivityController<MainActivity> startOptionScreen() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		final MainActivity activity = controller.get();
		waitFor("the settings form", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((ScrollView) activity.findViewById(R.id.scrollview_ui)).getChildAt(0) instanceof LinearLayout;
			}
		});
		return controller;
	}

	public static OptionFragment optionFragment(MainActivity activity) {
		// This gives null if no OptionFragment sits in the content view.
		return (OptionFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}
}
