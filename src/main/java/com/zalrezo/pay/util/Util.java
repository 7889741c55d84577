/*
 * Opens the pay library's own private preferences file, named apart from the app's, so the two
 * sides store keys without clashing.
 */
package com.zalrezo.pay.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Util {

	/**
	 * @return 支付库自己的 SharedPreferences
	 */
	public static SharedPreferences getJarSp(Context context) {
		return context.getSharedPreferences("zalrezo_pay", Context.MODE_PRIVATE);
	}
}
