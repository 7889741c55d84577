/*
 * Talks to the pay server with plain GET requests and turns the JSON replies into ResultWrapper
 * objects. getBaseUrl runs on its own thread against the fixed server address and stores the
 * returned base URL in the pay library's preferences. The other requests build their URLs from
 * that stored value, or from the fixed address when none is stored. Those requests block the
 * calling thread, so on Android they must not run on the main thread. getParmsHepler reads the
 * receive key from the same preferences.
 */
package com.zalrezo.pay.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.zalrezo.pay.constants.Constants;
import com.zalrezo.pay.log.CommonLog;
import com.zalrezo.pay.model.GetUrlResult;
import com.zalrezo.pay.model.ResultWrapper;
import com.zalrezo.pay.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 与支付服务器的网络请求
 */
public class HttpUtil {

	private static final String BASEURL_SP_KEY = "baseurl_sp_key";
	private static CommonLog commonLog = new CommonLog();

	/**
	 * 向服务器获取该类型的 baseurl 并保存，然后在主线程调用 result.handleResult()
	 */
	public static void getBaseUrl(final Context context, final int type, final GetUrlResult result) {
		// The handler is bound to the main looper, so the callback runs on the UI thread whichever
		// thread calls this method.
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				// This request always uses the fixed address, because it is the one that fetches
				// the base URL.
				ResultWrapper wrapper = request(Constants.PAY_SERVER_URL + "GetBaseUrl?type=" + type);
				// Only a reply with code 0 replaces the stored base URL. On failure, the earlier
				// value or the fixed address stays in use.
				if (wrapper != null && wrapper.getCode() == 0) {
					Util.getJarSp(context).edit().putString(BASEURL_SP_KEY, wrapper.getData()).commit();
				}
				// The callback is posted even when the request failed, so callers continue either
				// way.
				if (result != null) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							result.handleResult();
						}
					});
				}
			}
		}.start();
	}

	/**
	 * 绑定 appid（阻塞调用）
	 * 
	 * @return 服务器的应答，请求失败时为 null
	 */
	public static ResultWrapper GetTelBindApk(Context context, String appid, String version) {
		// For example, appid "1124" and version "1.0" give
		// <base>GetTelBindApk?appid=1124&version=1.0.
		return request(baseUrl(context, "GetTelBindApk") + "?appid=" + encode(appid) + "&version=" + encode(version));
	}

	/**
	 * 验证是否过期（阻塞调用）
	 * 
	 * @return 服务器的应答，请求失败时为 null
	 */
	public static ResultWrapper VerifyIsExpire(Context context, String version) {
		String appid = Util.getJarSp(context).getString("appid_sp_key", "");
		return request(baseUrl(context, "VerifyIsExpire") + "?appid=" + encode(appid) + "&version=" + encode(version));
	}

	/**
	 * @return 用 initJar 保存的密钥生成的 ParmsHepler，没有密钥时为 null
	 */
	public static ParmsHepler getParmsHepler(Context context) {
		SharedPreferences sp = Util.getJarSp(context);
		String receivekey = sp.getString("receivekey_sp_key", null);
		// Both an appid entry and a non-empty receive key must be stored, otherwise no helper is
		// built.
		if (sp.getString("appid_sp_key", null) == null || receivekey == null || receivekey.length() == 0) {
			return null;
		}
		return new ParmsHepler(receivekey);
	}

	private static String baseUrl(Context context, String path) {
		// The stored value is used as a plain prefix, so it must end with a slash for the path to
		// join correctly.
		return Util.getJarSp(context).getString(BASEURL_SP_KEY, Constants.PAY_SERVER_URL) + path;
	}

	private static String encode(String value) {
		try {
			// null is sent as an empty parameter instead of failing. UTF-8 support is required on
			// every Java platform.
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	private static ResultWrapper request(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// The 10-second connect and read limits cap how long a blocking call can hang.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// This throws for HTTP error statuses, which lands in the catch and returns null.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			// A reply that is not JSON, or that lacks Code, makes the constructor throw, which
			// also returns null.
			return new ResultWrapper(out.toString("UTF-8"));
		} catch (Exception e) {
			commonLog.e("请求失败>>>" + url + " " + e);
			return null;
		} finally {
			if (connection != null) {
				// disconnect runs on every path, including after an exception.
				connection.disconnect();
			}
		}
	}
}
