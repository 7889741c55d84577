/*
 * Calls the licence-check callback directly against a live option screen and checks three effects.
 * These are the state code and key stored on the application, the seconds stored as due time, and
 * the text in the due-time view. answer() idles the main looper after each call so that queued
 * main-thread work has run before the assertions. Each test starts a fresh screen and destroys it
 * afterwards.
 */
package com.zalrezo.elfin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alvomex.tlbb.R;
import com.zalrezo.elfin.activity.MainActivity;
import com.zalrezo.elfin.pay.EifinICheckAppResult;
import com.zalrezo.elfin.pay.PayConstants;
import com.zalrezo.pay.model.VerifyResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 5: the licence check's answer shown as the due time on the option screen. */
@RunWith(RobolectricTestRunner.class)
public class DueTimeTest implements PayConstants {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private TextView dueTime;
	private AppContext app;

	@Before
	public void startOptionScreen() throws Exception {
		controller = TestApp.startOptionScreen();
		activity = controller.get();
		dueTime = (TextView) activity.findViewById(R.id.tv_option_duetime);
		app = TestApp.app();
	}

	/** Unregisters the due-time receiver, so that no later test's broadcast reaches it. */
	@After
	public void closeOptionScreen() {
		controller.destroy();
	}

	/**
	 * Builds a verification result with the given code, a duetime string in minutes (as the
	 * assertions show), and a fixed key.
	 */
	private void answer(int result, String duetime) {
		VerifyResult verifyResult = new VerifyResult();
		verifyResult.setResult(result);
		verifyResult.setDuetime(duetime);
		verifyResult.setEncryptkey("key");
		new EifinICheckAppResult(app).onCheckAppResult(verifyResult);
		// Without idling, updates posted to the main thread would still be queued and the view
		// would show stale text.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void paidTimeIsShownInDaysHoursAndMinutes() throws Exception {
		// 1500 minutes is 1 day (1440) plus 1 hour (60) plus 0 minutes, so the day format gets 1,
		// 1, 0. The stored due time is 1500*60 = 90000 seconds.
		answer(PAY_CHECKAPP_PAID, "1500");
		assertEquals(PAY_CHECKAPP_PAID, app.STATE_APP);
		assertEquals("key", app.encryptkey);
		assertEquals(View.VISIBLE, dueTime.getVisibility());
		assertEquals(activity.getString(R.string.optionfragment_duetime_day, 1, 1, 0), dueTime.getText().toString());
		assertEquals(1500 * 60, app.dueTime);
		// 90 minutes is less than a day, so the hour format shows 1 hour and 30 minutes.
		answer(PAY_CHECKAPP_PAID, "90");
		assertEquals(activity.getString(R.string.optionfragment_duetime_hour, 1, 30), dueTime.getText().toString());
		// 45 minutes is less than an hour, so only the minute format is used.
		answer(PAY_CHECKAPP_PAID, "45");
		assertEquals(activity.getString(R.string.optionfragment_duetime_minute, 45), dueTime.getText().toString());
	}

	@Test
	public void trialAndFreeStates() throws Exception {
		// The trial state shows the unpaid text with the raw minute count, and stores 30*60 = 1800
		// seconds.
		answer(PAY_CHECKAPP_TRIAL, "30");
		assertEquals(PAY_CHECKAPP_TRIAL, app.STATE_APP);
		assertEquals(activity.getString(R.string.optionfragment_unpaid, 30), dueTime.getText().toString());
		assertEquals(30 * 60, app.dueTime);
		// The free state accepts a null duetime, shows the free text, and sets the due time to
		// zero.
		answer(PAY_CHECKAPP_FREE, null);
		assertEquals(PAY_CHECKAPP_FREE, app.STATE_APP);
		assertEquals(activity.getString(R.string.optionfragment_free), dueTime.getText().toString());
		assertEquals(0, app.dueTime);
	}

	@Test
	public void anUnlistedCodeLeavesTheStateAsItWas() throws Exception {
		answer(PAY_CHECKAPP_TRIAL, "30");
		// Code 3 is not one of the listed codes. STATE_APP stays at trial, yet the unpaid text
		// still shows the new 999 minutes.
		answer(3, "999");
		assertEquals(PAY_CHECKAPP_TRIAL, app.STATE_APP);
		assertEquals(activity.getString(R.string.optionfragment_unpaid, 999), dueTime.getText().toString());
	}
}
