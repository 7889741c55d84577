/*
 * Wraps android.util.Log with one shared tag and a debug switch. Every public method logs only
 * while isDebug is true. Each message is prefixed with the thread id and the caller's file and
 * line, found by walking the current stack.
 */
package com.zalrezo.pay.log;

import android.util.Log;

public class CommonLog {
	private String tag = "1124_Library_CyjhPay";
	private boolean isDebug = false;

	/**
	 * Scans the stack from the top and skips native frames, Thread's own frames and this class's
	 * frames, so the first frame left is the caller of the logger. Returns null if no frame is
	 * left.
	 */
	private String getFunctionName() {
		String functionName = null;
		StackTraceElement[] sts = Thread.currentThread().getStackTrace();
		if (sts != null) {
			for (StackTraceElement st : sts) {
				if (st.isNativeMethod()) {
					continue;
				}
				if (st.getClassName().equals(Thread.class.getName())) {
					continue;
				}

				if (st.getClassName().equals(this.getClass().getName())) {
					continue;
				}
				return "[" + Thread.currentThread().getId() + ": " + st.getFileName() + ":" + st.getLineNumber() + "]";
			}
		}
		return functionName;
	}

	private void verbose(Object str) {
		Log.v(tag, getMeg(str));
	}

	private void debug(Object str) {
		Log.d(tag, getMeg(str));
	}

	private void info(Object str) {
		Log.i(tag, getMeg(str));
	}

	private void warn(Object str) {
		Log.w(tag, getMeg(str));
	}

	private void error(Object str) {
		Log.e(tag, getMeg(str));
	}

	/**
	 * When no caller frame was found, the bare message text is used. Otherwise the text reads like
	 * "[1: Foo.java:42] >>>>msg".
	 */
	private String getMeg(Object str) {
		String functionName = getFunctionName();
		String result;
		if (functionName == null) {
			result = str.toString();
		} else {
			result = functionName + " >>>>" + str;
		}
		return result;
	}

	public void v(Object str) {
		if (isDebug)
			verbose(str);
	}

	/**
	 * The tag overloads replace the shared tag for this call and for every later call on this
	 * instance, even while debug logging is off.
	 */
	public void v(String tag, Object str) {
		this.tag = tag;
		if (isDebug)
			verbose(str);
	}

	public void d(Object str) {
		if (isDebug)
			debug(str);
	}

	public void d(String tag, Object str) {
		this.tag = tag;
		if (isDebug)
			debug(str);
	}

	public void i(Object str) {
		if (isDebug)
			info(str);
	}

	public void i(String tag, Object str) {
		this.tag = tag;
		if (isDebug)
			info(str);
	}

	public void w(Object str) {
		if (isDebug)
			warn(str);
	}

	public void w(String tag, Object str) {
		this.tag = tag;
		if (isDebug)
			warn(str);
	}

	public void e(Object str) {
		if (isDebug)
			error(str);
	}

	public void e(String tag, Object str) {
		this.tag = tag;
		if (isDebug)
			error(str);
	}
}
