/*
 * Callback type that callers register to receive a parsed payment result.
 */
package com.zalrezo.pay.alipay;

/**
 * 支付结果的回调
 */
public abstract class IPayResult {

	public abstract void onHandlePayResult(Result result);
}
