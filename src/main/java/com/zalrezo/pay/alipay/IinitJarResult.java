/*
 * Callback type that receives an integer status code when initialisation finishes.
 */
package com.zalrezo.pay.alipay;

/**
 * 初始化支付环境（initJar）结果的回调
 */
public abstract class IinitJarResult {

	public abstract void onInitJarResult(int result);
}
