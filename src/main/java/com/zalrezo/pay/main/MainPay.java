/*
 * Entry point of the pay library: it opens the pay activity, fetches and stores the key pair for
 * an app id, and checks whether the app has expired. initJar and toCheckApp do their network work
 * on a new thread. Each passes its callback back through a Handler, so the callback runs on the
 * thread whose Looper that Handler is bound to. The payment-result callback is a static field
 * shared by all instances: the constructor sets it and closePay clears it.
 */
package com.zalrezo.pay.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.zalrezo.pay.Encrypt.DesUtil;
import com.zalrezo.pay.activity.PayActivity;
import com.zalrezo.pay.alipay.ICheckAppResult;
import com.zalrezo.pay.alipay.IPayResult;
import com.zalrezo.pay.alipay.IinitJarResult;
import com.zalrezo.pay.constants.Constants;
import com.zalrezo.pay.http.HttpUtil;
import com.zalrezo.pay.http.ParmsHepler;
import com.zalrezo.pay.log.CommonLog;
import com.zalrezo.pay.model.GetUrlResult;
import com.zalrezo.pay.model.ResultWrapper;
import com.zalrezo.pay.model.VerifyResult;
import com.zalrezo.pay.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Description: 主类，处理总的逻辑
 * </p>
 * 
 */
public class MainPay {
	private Context context;
	public static IPayResult payResultHandler = null;
	/**
	 * A new object is made on each check. The worker thread in toCheckApp writes it, and it is
	 * read when VerifyResultHandler handles the posted message.
	 */
	private static VerifyResult verifyResult = null;
	private static CommonLog commonLog = new CommonLog();
	private String fragmentclassname;

	@SuppressLint("HandlerLeak")
	private static Handler VerifyResultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ICheckAppResult handler = (ICheckAppResult) msg.obj;
			if (verifyResult != null)
				handler.onCheckAppResult(verifyResult);
		}

	};

	/**
	 * 
	 * @param context
	 *            产生上下文
	 * @param payResultHandler
	 *            支付结果的回调接口
	 */
	public MainPay(Context context, IPayResult payResultHandler) {
		// The default fragment class, handed to PayActivity through the intent extra in
		// startToPayActivity.
		fragmentclassname = "com.zalrezo.pay.fragment.DefaultFragment";
		this.context = context;
		MainPay.payResultHandler = payResultHandler;
	}

	/**
	 * 
	 * 启动支付的Activity
	 */
	public void startToPayActivity() {
		Intent intent = new Intent(context, PayActivity.class);
		intent.putExtra("frament_packagename_key", fragmentclassname);
		context.startActivity(intent);
	}

	/**
	 * Passes msg.what, the parsed Result code, to the callback carried in msg.obj.
	 */
	private static class InitJarHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			IinitJarResult handler = (IinitJarResult) msg.obj;
			handler.onInitJarResult(msg.what);
		}
	}

	/**
	 * 
	 * @param appid
	 *            指定的appid
	 * @param jarResultHandler
	 *            初始化jar包结果的回调接口
	 */
	public static void initJar(final Context context, final String appid, final IinitJarResult jarResultHandler, final String vsersion) {
		// Created on the calling thread, so initJar must be called from a thread with a Looper,
		// and the callback runs on that thread.
		final InitJarHandler initJarHandler = new InitJarHandler();
		new Thread() {
			@Override
			public void run() {
				super.run();
				// Stays "100" when the request fails or returns a non-zero code, so the callback
				// then receives 100.
				String result = "100";
				try {
					ResultWrapper resultWrapper = HttpUtil.GetTelBindApk(context, appid, vsersion);
					if (resultWrapper != null && resultWrapper.getCode() == 0) {
						// The response data is DES-decoded with the fixed key and IV before it is
						// parsed as JSON.
						String decodestr = DesUtil.decode(String.valueOf(resultWrapper.getData()), Constants.DESkey, Constants.DESIV);
						commonLog.e("解析后的json>>>" + decodestr);
						JSONObject json = new JSONObject(decodestr);
						result = json.getString("Result");
						// Both keys are read before Result is checked. A reply that lacks either
						// field throws JSONException, which the catch below swallows, so no
						// callback is sent.
						String sendkey = json.getString("ClineSendMsgEncryptPublicKey");
						String receivekey = json.getString("ClineReceiveMsgDeencryptPublicKey");
						// Only a Result of "0" stores the keys and app id. commit writes
						// synchronously on this worker thread.
						if (result.equals("0")) {
							SharedPreferences.Editor ed = Util.getJarSp(context).edit();
							ed.putString("sendkey_sp_key", sendkey);
							ed.putString("receivekey_sp_key", receivekey);
							ed.putString("appid_sp_key", appid);
							ed.commit();
						}
					}
					if (jarResultHandler != null) {
						Message message = new Message();
						message.obj = jarResultHandler;
						// parseInt throws on a non-numeric Result. The catch below then swallows
						// it and the callback is skipped.
						message.what = Integer.parseInt(result);
						initJarHandler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 
	 * 初始化baseurl
	 */
	public static void initBaseUrl(Context context, GetUrlResult result) {
		HttpUtil.getBaseUrl(context, 1, result);
	}

	/**
	 * 
	 * @param context
	 *            上下文
	 * @param checkAppHandler
	 *            检查账号是否过期的回调接口
	 */
	public static void toCheckApp(final Context context, final ICheckAppResult checkAppHandler, final String vsersion) {

		new Thread() {
			@Override
			public void run() {
				super.run();
				// result is never reassigned, so message.what is always 100. The real outcome
				// travels in verifyResult.
				ResultWrapper resultWrapper = HttpUtil.VerifyIsExpire(context, vsersion);
				String result = "100";
				// A new VerifyResult starts with result 100. After a failed request, a bad
				// signature or bad JSON, the callback still gets an object that reports 100 and a
				// null due time.
				verifyResult = new VerifyResult();
				if (resultWrapper != null && resultWrapper.getCode() == 0) {
					try {
						String data = String.valueOf(resultWrapper.getData());
						String sign = String.valueOf(resultWrapper.getSign());
						ParmsHepler parmsHepler = HttpUtil.getParmsHepler(context);
						// With no ParmsHepler the thread returns here and the callback is never
						// called.
						if (parmsHepler == null) {
							return;
						}
						// A signature mismatch throws CheckSignException before any setter runs,
						// so verifyResult keeps all its defaults.
						String decodestr = parmsHepler.DecodeParms(data, sign);
						JSONObject json = new JSONObject(decodestr);
						verifyResult.setResult(Integer.parseInt(json.getString("Result")));
						verifyResult.setDuetime(json.getString("ExpiratDate"));
						verifyResult.setEncryptkey(json.getString("Key"));
					} catch (ParmsHepler.CheckSignException e1) {
						e1.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (checkAppHandler != null) {
					Message message = new Message();
					message.obj = checkAppHandler;
					message.what = Integer.parseInt(result);
					VerifyResultHandler.sendMessage(message);
				}

			}
		}.start();

	}

	/**
	 * 
	 * 释放支付结果的回调接口
	 */
	public void closePay() {
		// Clears the static callback for every instance, not just this one.
		payResultHandler = null;
	}

}
