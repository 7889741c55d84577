package com.zalrezo.pay.constants;

/**
 * 支付库的常量
 */
public class Constants {

	/** 支付服务器的地址（设置项）：指向本机 */
	public static String PAY_SERVER_URL = "http://127.0.0.1:18461/";

	/** initJar 应答数据的 DES 密钥及向量 */
	public static final String DESkey = "zlrz1124";
	/**
	 * Both values are 8 bytes, as DesUtil requires.
	 */
	public static final String DESIV = "elfin201";
}
