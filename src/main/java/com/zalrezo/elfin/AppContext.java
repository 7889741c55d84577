/*
 * Holds process-wide state that activities reach by casting the application context: the shared
 * preferences, the script file locations, and the licence fields. On creation it opens the "elfin"
 * preferences and points the script at the app's private files directory. It then asks the pay
 * library for its base URL. Only when that step reports back does it start the jar initialisation,
 * passing this app's id and a result handler built on this object. It also provides toast helpers
 * and a floating launcher-icon overlay.
 */
package com.zalrezo.elfin;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.alvomex.tlbb.R;
import com.zalrezo.elfin.model.Script;
import com.zalrezo.elfin.pay.EifinIinitJarResult;
import com.zalrezo.pay.main.MainPay;
import com.zalrezo.pay.model.GetUrlResult;

/**
 * 全局应用上下文：保存脚本文件、授权状态，并在启动时检查授权
 */
public class AppContext extends Application {

	/** 本应用在支付服务器上的 appid */
	public static final String PAY_APPID = "1124";

	public SharedPreferences sharedPreferences;
	public Script mScript;
	/** 1: 脚本已启动 */
	public int STATE_SCRIPT = 0;
	/** PayConstants 的 PAY_CHECKAPP_* 码；-1 表示尚未得到结果 */
	public int STATE_APP = -1;
	/** PayConstants 的 PAY_IINITJAR_* 码；-1 表示尚未得到结果 */
	public int STATE_JAR = -1;
	/** 剩余使用时间（秒） */
	public int dueTime = 0;
	public String encryptkey;
	public String payVsersion = "1.0";

	private ImageView floatView;

	@Override
	public void onCreate() {
		super.onCreate();
		sharedPreferences = getSharedPreferences("elfin", Context.MODE_PRIVATE);
		mScript = new Script(getFilesDir());
		MainPay.initBaseUrl(this, new GetUrlResult() {
			@Override
			public void handleResult() {
				// This call sits inside the callback so that jar initialisation starts only after
				// the base-URL step has answered.
				MainPay.initJar(AppContext.this, PAY_APPID, new EifinIinitJarResult(AppContext.this), payVsersion);
			}
		});
	}

	public int getInteger(int id) {
		return getResources().getInteger(id);
	}

	public void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示悬浮图标（只添加一次）
	 */
	public void showFloatView() {
		// Because floatView stays set after the first call, later calls return here and the icon
		// is added only once per process.
		if (floatView != null) {
			return;
		}
		floatView = new ImageView(this);
		floatView.setImageResource(R.drawable.ic_launcher);
		// Apps on Android O and later must use TYPE_APPLICATION_OVERLAY instead of TYPE_PHONE.
		// FLAG_NOT_FOCUSABLE lets key input pass to the window underneath.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
						: WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		// Pins the icon to the top-left corner of the screen.
		params.gravity = Gravity.LEFT | Gravity.TOP;
		((WindowManager) getSystemService(Context.WINDOW_SERVICE)).addView(floatView, params);
	}
}
