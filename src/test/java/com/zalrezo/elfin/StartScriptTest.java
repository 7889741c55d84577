/*
 * Tests, under Robolectric, what the option screen's start button does with and without root. The
 * RootUtil shadow makes isRoot return a static flag that each test sets before opening the screen.
 * Without root, the click opens WebActivity at the root lead URL, shows the no-root toast and
 * leaves STATE_SCRIPT at 0. With root, a first run (no config file) writes the config file and
 * opens GuideActivity. Finishing the guide clears a preference flag, and a second click then
 * starts the script: the task goes to the back and one floating ImageView is added.
 */
package com.zalrezo.elfin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.alvomex.tlbb.R;
import com.zalrezo.ad.activity.WebActivity;
import com.zalrezo.ad.constant.AdConstants;
import com.zalrezo.elfin.activity.GuideActivity;
import com.zalrezo.elfin.activity.MainActivity;
import com.zalrezo.elfin.util.RootUtil;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Job 3: the start button, without root and with root on the first and a later run. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartScriptTest.ShadowRootUtil.class, instrumentedPackages = "com.zalrezo.elfin.util")
public class StartScriptTest {

	/** The device's root access, set by each test. */
	@Implements(RootUtil.class)
	public static class ShadowRootUtil {
		/**
		 * Static, so it lasts across tests in the same JVM and is never reset; each test must set
		 * it before the screen starts.
		 */
		static boolean root;

		@Implementation
		public static boolean isRoot() {
			return root;
		}
	}

	@Test
	public void withoutRootShowsTheRootGuidePage() throws Exception {
		ShadowRootUtil.root = false;
		// The screen is returned only once the settings form is built, so the start button exists
		// and is wired.
		MainActivity activity = TestApp.startOptionScreen().get();
		activity.findViewById(R.id.btn_option_start).performClick();
		// The shadow records started activities instead of launching them; getNextStartedActivity
		// takes the intent off that record.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(AdConstants.ROOT_LEAD_URL, next.getStringExtra("url_extra_key"));
		assertEquals(activity.getString(R.string.app_ungetroot), ShadowToast.getTextOfLatestToast());
		// The refused start leaves the script state at 0.
		assertEquals(0, TestApp.app().STATE_SCRIPT);
	}

	@Test
	public void withRootTheFirstRunShowsTheGuideAndLaterRunsStartTheScript() throws Exception {
		ShadowRootUtil.root = true;
		final MainActivity activity = TestApp.startOptionScreen().get();
		final AppContext app = TestApp.app();
		// Deleting the config file makes this a first run. The guide branch depends on the file
		// being absent, and the assertion after the guide checks that the click wrote it again.
		app.mScript.getCfgFile().delete();
		activity.findViewById(R.id.btn_option_start).performClick();
		// The guide starts from background work, so the main looper is idled until an intent is
		// recorded. peek leaves the intent in place for the next line to take.
		TestApp.waitFor("the guide", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(activity).peekNextStartedActivity() != null;
			}
		});
		Intent guide = shadowOf(activity).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
		assertTrue(app.mScript.getCfgFile().exists());
		assertEquals(0, app.STATE_SCRIPT);

		// The recorded intent is built into a live activity so that its done button can be
		// clicked.
		GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
		guideActivity.findViewById(R.id.btn_guide_done).performClick();
		assertTrue(guideActivity.isFinishing());
		// The default of true means a false result proves the done button stored false under this
		// key.
		assertFalse(app.sharedPreferences.getBoolean("com.zalrezo.elfin.20141029", true));

		// The config file now exists and the flag is cleared, so this click takes the start path
		// rather than the guide.
		activity.findViewById(R.id.btn_option_start).performClick();
		TestApp.waitFor("the script to start", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return app.STATE_SCRIPT == 1;
			}
		});
		assertTrue(shadowOf(activity).isTaskMovedToBack());
		// Shadow.extract gives the window manager's shadow, which keeps the added views. Counting
		// ImageViews checks that exactly one floating view was added.
		ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		int floatViews = 0;
		for (View view : windowManager.getViews()) {
			floatViews += view instanceof ImageView ? 1 : 0;
		}
		assertEquals(1, floatViews);
	}
}
