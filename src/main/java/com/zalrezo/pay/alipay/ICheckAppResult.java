/*
 * Callback type that receives the outcome of a verification request.
 */
package com.zalrezo.pay.alipay;

import com.zalrezo.pay.model.VerifyResult;

/**
 * 验证用户及订单（toCheckApp）结果的回调
 */
public abstract class ICheckAppResult {

	public abstract void onCheckAppResult(VerifyResult result);
}
