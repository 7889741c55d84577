package com.zalrezo.elfin.log;

import android.util.Log;

/**
 * @说明 日志工具<br />
 *     可以指定调试日志开关<br />
 */
public class CommonLog {

	/** 默认打印的log的标识 */
	private String tag = "1124_ElfinPay";

	/** <pre>
	 * 是否打印系统输出流 false:不输出；true:输出
	 */
	private boolean isDebug = false;

	/**
	 * 获取调用位置信息（线程号、文件名、行号）
	 * 
	 * @return 位置信息，找不到时为 null
	 */
	private String getFunctionName() {

		String result = null;

		// The first frame outside Thread and this logger class is taken as the caller, so any
		// other wrapper layer in between would be reported instead.
		StackTraceElement[] sts = Thread.currentThread().getStackTrace();

		if (sts != null) {

			for (StackTraceElement st : sts) {

				// 检查执行方法是否合法
				if (st.isNativeMethod()) {
					continue; // 是否是native方法
				}

				if (st.getClassName().equals(Thread.class.getName())) {
					continue; // 线程
				}
				// Matches by runtime class name, so a subclass of CommonLog would not skip frames
				// from CommonLog itself.
				if (st.getClassName().equals(this.getClass().getName())) {
					continue; // 执行方法为打印日志的方法
				}

				// Example: thread 1 calling from Foo.java line 20 gives "[1: Foo.java:20]".
				result = "[" + Thread.currentThread().getId() + ": "
						+ st.getFileName() + ":" + st.getLineNumber() + "]";
				return result;

			}
		}
		return result;

	}

	/**
	 * 详细信息
	 * 
	 * @param str
	 */
	private void verbose(Object str) {
		Log.v(tag, getMeg(str));

	}

	/**
	 * Debug调试信息
	 * 
	 * @param str
	 */
	private void debug(Object str) {
		Log.d(tag, getMeg(str));

	}

	/**
	 * 普通信息
	 * 
	 * @param str
	 */
	private void info(Object str) {
		Log.i(tag, getMeg(str));

	}

	/**
	 * Warn（警告）信息
	 * 
	 * @param str
	 */
	private void warn(Object str) {
		Log.w(tag, getMeg(str));

	}

	/**
	 * Error(异常)信息
	 * 
	 * @param str
	 */
	private void error(Object str) {
		Log.e(tag, getMeg(str));
	}

	/**
	 * 获取所输出信息
	 * 
	 * @param str
	 * @return
	 */
	private String getMeg(Object str) {

		String functionName = getFunctionName();

		if (functionName == null) {
			// A null str throws NullPointerException here, while the prefixed path below prints
			// "null".
			return str.toString();
		}

		return functionName + " >>>>" + str;

	}

	/**
	 * Verbose级别log输出 详细信息
	 * 
	 * @param str
	 */
	public void v(Object str) {
		// isDebug starts false and is never changed here, so nothing is logged by default.
		if (isDebug) {
			verbose(str);
		}
	}

	/**
	 * Verbose级别log输出 详细信息
	 * 
	 * @param tag
	 *            标记
	 * @param str
	 */
	public void v(String tag, Object str) {

		// The tag is stored before the debug check and persists, so later calls without a tag
		// reuse it even when logging is off.
		this.tag = tag;
		if (isDebug) {
			verbose(str);
		}
	}

	/**
	 * Debug调试信息
	 * 
	 * @param str
	 */
	public void d(Object str) {
		if (isDebug) {
			debug(str);
		}
	}

	/**
	 * Debug调试信息
	 * 
	 * @param tag
	 *            标记
	 * @param str
	 */
	public void d(String tag, Object str) {
		this.tag = tag;
		if (isDebug) {
			debug(str);
		}
	}

	/**
	 * info级别 普通信息
	 * 
	 * @param str
	 */
	public void i(Object str) {
		if (isDebug) {
			info(str);
		}
	}

	/**
	 * info级别 普通信息
	 * 
	 * @param tag
	 *            标记
	 * @param str
	 */
	public void i(String tag, Object str) {
		this.tag = tag;
		if (isDebug) {
			info(str);
		}
	}

	/**
	 * warn级别log输出
	 * 
	 * @param str
	 */
	public void w(Object str) {
		if (isDebug) {
			warn(str);
		}
	}

	/**
	 * warn级别log输出
	 * 
	 * @param tag
	 *            标记
	 * @param str
	 */
	public void w(String tag, Object str) {
		this.tag = tag;
		if (isDebug) {
			warn(str);
		}
	}

	/**
	 * Error级别log输出
	 * 
	 * @param str
	 */
	public void e(Object str) {
		if (isDebug) {
			error(str);
		}
	}

	/**
	 * Error级别log输出
	 * 
	 * @param tag
	 *            标记
	 * @param str
	 */
	public void e(String tag, Object str) {
		this.tag = tag;
		if (isDebug) {
			error(str);
		}
	}
}
