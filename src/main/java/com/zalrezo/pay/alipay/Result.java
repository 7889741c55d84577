/*
 * Parses a semicolon-separated reply into three fields and maps known status codes to English
 * text.
 */
package com.zalrezo.pay.alipay;

/**
 * 支付结果，读自支付服务的应答：resultStatus={..};memo={..};result={..}
 */
public class Result {

	/**
	 * The fields start as empty strings, so a null or malformed reply still gives non-null
	 * getters.
	 */
	private String resultStatus = "";
	private String memo = "";
	private String result = "";

	public Result(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			// The value runs from just after the first "={" to the last "}" of the part; for
			// example, memo={ok} sets memo to "ok". Parts missing either marker are skipped, and a
			// repeated key keeps its last value.
			int start = part.indexOf("={");
			int end = part.lastIndexOf("}");
			if (start < 0 || end < start) {
				continue;
			}
			String key = part.substring(0, start);
			String value = part.substring(start + 2, end);
			if (key.equals("resultStatus")) {
				resultStatus = value;
			} else if (key.equals("memo")) {
				memo = value;
			} else if (key.equals("result")) {
				result = value;
			}
		}
	}

	/**
	 * @return 支付状态的说明；未知的状态码原样返回
	 */
	public String getResultStatus() {
		if ("9000".equals(resultStatus)) {
			return "Payment succeeded";
		} else if ("8000".equals(resultStatus)) {
			return "Payment is being processed";
		} else if ("4000".equals(resultStatus)) {
			return "Payment failed";
		} else if ("6001".equals(resultStatus)) {
			return "Payment cancelled";
		} else if ("6002".equals(resultStatus)) {
			return "Network error";
		}
		// Codes not listed above are returned unchanged.
		return resultStatus;
	}

	public String getMemo() {
		return memo;
	}
}
