/*
 * Takes the verification result sent back by the payment library after startup, copies its key and
 * licence state into the shared AppContext, and then sends the due time to the rest of the app by
 * local broadcast. EifinIinitJarResult creates it only after initialisation succeeds, so it is the
 * second step of that sequence.
 */
package com.zalrezo.elfin.pay;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.zalrezo.elfin.AppContext;
import com.zalrezo.elfin.fragment.OptionFragment;
import com.zalrezo.elfin.log.CommonLog;
import com.zalrezo.pay.alipay.ICheckAppResult;
import com.zalrezo.pay.model.VerifyResult;

/**
 * 验证用户及订单返回结果
 */
public class EifinICheckAppResult extends ICheckAppResult implements
		PayConstants {
	
	/**
	 * CommonLog writes only when its isDebug flag is on, which is false by default, so these e()
	 * calls stay silent.
	 */
	private CommonLog commonLog = new CommonLog();
	
	private AppContext appContext;

	public EifinICheckAppResult(AppContext context) {
		appContext = context;
	}

	@Override
	public void onCheckAppResult(VerifyResult result) {
		commonLog.e("ICheckAppResult>>>返回结果>>>"+result.getResult());
		commonLog.e("ICheckAppResult>>>Key>>>"+(result.getEncryptkey() != null));
		// The key is stored before the switch and for any result code, so it is overwritten even
		// on a decryption failure and may become null.
		appContext.encryptkey = result.getEncryptkey();
		switch (result.getResult()) {
		case PAY_CHECKAPP_PAID:
			// 已付费授权
			appContext.STATE_APP = PAY_CHECKAPP_PAID;
			break;
		case PAY_CHECKAPP_TRIAL:
			// 试用授权
			appContext.STATE_APP = PAY_CHECKAPP_TRIAL;
			break;
		case PAY_CHECKAPP_FREE:
			// 免费授权
			appContext.STATE_APP = PAY_CHECKAPP_FREE;
			break;
		case PAY_CHECKAPP_DECODE_FAILURE:
			// 解密错误
			appContext.STATE_APP = PAY_CHECKAPP_DECODE_FAILURE;
			break;
		// A code with no case here leaves the earlier STATE_APP value in place.
		default:
			break;
		}
		String dueTime = result.getDuetime();
		commonLog.e("ICheckAppResult>>>使用时间>>>"+dueTime);
		// The due time is broadcast for every result, decryption failures included, and may be
		// null.
		sendDuTimeBroadcast(dueTime);
	}
	
	private void sendDuTimeBroadcast(String dueTime){
		
		Intent intent = new Intent(OptionFragment.ACTION_DUETIME);
		intent.putExtra(OptionFragment.INTENT_EXTRA_DUETIME, dueTime);
		// This is a local broadcast, so only receivers inside this app that are registered for
		// OptionFragment.ACTION_DUETIME receive it.
		LocalBroadcastManager localBroadcastMgr = LocalBroadcastManager.getInstance(appContext);
		localBroadcastMgr.sendBroadcast(intent);
		
	}

}
