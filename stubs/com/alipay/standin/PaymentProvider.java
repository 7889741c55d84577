/*
 * STAND-IN for the payment provider behind AlipayTask: a billing service that is not rebuilt here.
 * It answers every payment as unpaid (cancelled by the user); only a test's own call to
 * answerPaidForTest(true) makes it answer paid.
 */
package com.alipay.standin;

import android.content.Context;

public class PaymentProvider {

	private static volatile boolean answerPaid = false;

	/** For tests only: makes the following payments answer paid (true) or unpaid (false). */
	public static void answerPaidForTest(boolean paid) {
		answerPaid = paid;
	}

	/**
	 * Pays for the order (blocking).
	 * 
	 * @return the provider's answer: resultStatus={..};memo={..};result={..}
	 */
	public static String pay(Context context, String orderInfo) {
		if (answerPaid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={cancelled by the user};result={}";
	}
}
