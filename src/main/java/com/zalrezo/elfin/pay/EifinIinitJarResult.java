/*
 * Handles the payment library's initialisation callback and records the outcome in
 * AppContext.STATE_JAR. On success it chains into the licence check; each listed failure code
 * instead shows its own toast.
 */
package com.zalrezo.elfin.pay;

import com.zalrezo.elfin.AppContext;
import com.zalrezo.elfin.log.CommonLog;
import com.zalrezo.pay.alipay.IinitJarResult;
import com.zalrezo.pay.main.MainPay;
import com.alvomex.tlbb.R;

/**
 * 初始化支付环境返回结果
 */
public class EifinIinitJarResult extends IinitJarResult implements PayConstants{
	
	private CommonLog commonLog = new CommonLog();
	
	private AppContext appContext;

	public EifinIinitJarResult(AppContext context){
		appContext = context;
	}
	
	@Override
	public void onInitJarResult(int result) {
		commonLog.e("IinitJarResult>>>返回结果>>>"+result);
		switch (result) {
		case PAY_IINITJAR_SUCCEED:
			//初始化成功
			appContext.STATE_JAR = PAY_IINITJAR_SUCCEED;
			// Success is the only path that starts the licence check, so STATE_APP and encryptkey
			// are updated only after initialisation succeeds.
			MainPay.toCheckApp(appContext, new EifinICheckAppResult(appContext), appContext.payVsersion);
			break;
		case PAY_IINITJAR_FAILED:
			//初始化失败
			appContext.STATE_JAR = PAY_IINITJAR_FAILED;
			appContext.showToast(R.string.pay_initjar_failed);
			break;
		case PAY_IINITJAR_DECODE_FAILURE:
			//解密失败
			appContext.STATE_JAR = PAY_IINITJAR_DECODE_FAILURE;
			appContext.showToast(R.string.pay_initjar_decode_failed);
			break;
		case PAY_IINITJAR_UNAPPROVE:
			//未经过授权
			appContext.STATE_JAR = PAY_IINITJAR_UNAPPROVE;
			appContext.showToast(R.string.pay_initjar_unapprove);
			break;
		// An unlisted code leaves STATE_JAR unchanged and shows no toast.
		default:
			break;
		}
	}

}
