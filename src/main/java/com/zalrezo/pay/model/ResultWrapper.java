/*
 * Parses a server JSON reply in its constructor. Code is required, while Data and Sign default to
 * empty strings when absent.
 */
package com.zalrezo.pay.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器的应答：{"Code":0,"Data":"..","Sign":".."}
 */
public class ResultWrapper {

	private int code;
	private String data;
	private String sign;

	public ResultWrapper(String json) throws JSONException {
		JSONObject object = new JSONObject(json);
		// getInt throws when Code is missing or not a number, so no wrapper is created for such a
		// reply.
		code = object.getInt("Code");
		data = object.optString("Data");
		sign = object.optString("Sign");
	}

	public int getCode() {
		return code;
	}

	public String getData() {
		return data;
	}

	public String getSign() {
		return sign;
	}
}
