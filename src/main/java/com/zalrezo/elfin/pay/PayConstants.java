/*
 * Holds the result codes shared by the payment callbacks. The handler classes implement this
 * interface so that the names can be used unqualified as switch cases. The CHECKAPP and IINITJAR
 * groups reuse 0, 1 and 4, so a number only has meaning together with the callback that delivered
 * it. The payment results use a separate range, from 4000 to 9000.
 */
package com.zalrezo.elfin.pay;

public interface PayConstants {

	// ////////////////// 初始化支付环境及验证返回结果
	/** 已付费授权 */
	public static final int PAY_CHECKAPP_PAID = 0;
	/** 试用授权 */
	public static final int PAY_CHECKAPP_TRIAL = 1;
	/** 免费授权 */
	public static final int PAY_CHECKAPP_FREE = 2;
	/** 解密错误 */
	public static final int PAY_CHECKAPP_DECODE_FAILURE = 4;

	/** 初始化成功 */
	public static final int PAY_IINITJAR_SUCCEED = 0;
	/** 初始化失败 */
	public static final int PAY_IINITJAR_FAILED = 1;
	/** 解密失败 */
	public static final int PAY_IINITJAR_DECODE_FAILURE = 4;
	/** 未经过授权 */
	public static final int PAY_IINITJAR_UNAPPROVE = 5;

	// ////////////////// 支付结果
	/** 系统错误 */
	public static final int PAY_SYSTEM_ERROR = 4000;
	/** 账户已冻结 */
	public static final int PAY_ACCOUNT_SUSPENDED = 4003;
	/** 账户未解绑 */
	public static final int PAY_REMOVE_UNBIND = 4004;
	/** 账户未绑定服务器 */
	public static final int PAY_ACCOUNT_UNBIND = 4005;
	/** 支付失败 */
	public static final int PAY_Failed = 4006;
	/** 支付成功 */
	public static final int PAY_SUCCEED = 9000;
	/** 正在处理中 */
	public static final int PAY_IN_PROGRESS = 8000;
	/** 用户取消 */
	public static final int PAY_CANCEL = 6001;
	/** 服务器升级 */
	public static final int PAY_SERVER_UPDATA = 6000;
	/** 网络连接出错 */
	public static final int PAY_NETWORK_ERROR = 6002;
	/** 网站自动跳转支付出错 */
	public static final int PAY_WEBPAGE_PAY_ERROR = 7001;

}
