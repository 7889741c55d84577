/*
 * Tests buying more time and how the pay result is handed over. The first test runs against the
 * HTTP server from WithPayServer. It waits for the start-up licence check, seeds encryptkey, then
 * follows the get-more-time button into PayActivity, picks the second of three options and pays.
 * PaymentProvider answers unpaid by default, so the test expects the cancel toast and a fresh
 * licence check that nulls encryptkey. The second test registers a handler through MainPay, sees
 * one paid result, then checks that after closePay a further payment no longer reaches it.
 */
package com.zalrezo.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ListView;

import com.alipay.standin.PaymentProvider;
import com.alvomex.tlbb.R;
import com.zalrezo.elfin.AppContext;
import com.zalrezo.elfin.TestApp;
import com.zalrezo.elfin.WithPayServer;
import com.zalrezo.elfin.activity.MainActivity;
import com.zalrezo.pay.activity.PayActivity;
import com.zalrezo.pay.adapter.PayBaseAdapter;
import com.zalrezo.pay.alipay.AlipayTask;
import com.zalrezo.pay.alipay.IPayResult;
import com.zalrezo.pay.alipay.Result;
import com.zalrezo.pay.fragment.DefaultFragment;
import com.zalrezo.pay.main.MainPay;
import com.zalrezo.pay.model.PayListData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 6: buying more time from the option screen, and the pay result's hand-over. */
@RunWith(RobolectricTestRunner.class)
public class BuyMoreTimeTest extends WithPayServer {

	@Test
	public void getMoreTimePaysAndChecksTheLicenceAgain() throws Exception {
		final AppContext app = TestApp.app();
		MainActivity activity = TestApp.startOptionScreen().get();
		// STATE_JAR stays -1 until the start-up check answers. Waiting keeps that check from
		// overwriting the encryptkey set next.
		TestApp.waitFor("the start-up licence check", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return app.STATE_JAR != -1;
			}
		});
		// A non-null marker: finding it null at the end proves that another licence check ran
		// after the payment.
		app.encryptkey = "from an earlier check";

		activity.findViewById(R.id.btn_option_getmoretime).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
		// The extra key is spelled as the app spells it.
		assertEquals(DefaultFragment.class.getName(), next.getStringExtra("frament_packagename_key"));
		PayActivity payActivity = Robolectric.buildActivity(PayActivity.class, next).setup().get();
		ListView options = (ListView) payActivity.findViewById(R.id.lv_pay_options);
		assertEquals(3, options.getAdapter().getCount());
		// Selects row index 1, the second option. The adapter must record it as its checked
		// position before pay is pressed.
		options.performItemClick(null, 1, 1);
		assertEquals(1, ((PayBaseAdapter) options.getAdapter()).getChecked_position());
		payActivity.findViewById(R.id.btn_pay).performClick();

		// The cancelled answer and the cleared key both arrive from background work, so the test
		// waits until both hold.
		TestApp.waitFor("the pay result and the new licence check", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "Payment cancelled".equals(ShadowToast.getTextOfLatestToast()) && app.encryptkey == null;
			}
		});
	}

	@Test
	public void aPaidAnswerReachesTheHandlerUntilClosePay() throws Exception {
		AppContext app = TestApp.app();
		final List<Result> results = new ArrayList<Result>();
		// Building MainPay registers this callback. The task reaches it through the static
		// MainPay.payResultHandler, which closePay later nulls.
		MainPay pay = new MainPay(app, new IPayResult() {
			@Override
			public void onHandlePayResult(Result result) {
				results.add(result);
			}
		});
		// The paid switch is a static flag shared by every test. The finally block puts it back to
		// unpaid so later payments see the default.
		PaymentProvider.answerPaidForTest(true);
		try {
			// AsyncTask does the payment off the main thread. waitFor idles the main looper so the
			// result posted back is delivered to the callback.
			new AlipayTask(app, new PayListData("7 days", "5.00")).execute("");
			TestApp.waitFor("the pay result", new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return results.size() == 1;
				}
			});
			// The provider's paid answer is reported with this status text.
			assertEquals("Payment succeeded", results.get(0).getResultStatus());

			pay.closePay();
			assertNull(MainPay.payResultHandler);
			final AlipayTask task = new AlipayTask(app, new PayListData("7 days", "5.00"));
			task.execute("");
			// No result should arrive, so the wait is on the task's status. FINISHED is reached
			// only after onPostExecute has run.
			TestApp.waitFor("the second payment", new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return task.getStatus() == AsyncTask.Status.FINISHED;
				}
			});
			// Still one result: the second answer found no handler to reach.
			assertEquals(1, results.size());
		} finally {
			PaymentProvider.answerPaidForTest(false);
		}
	}
}
