/*
 * Pays for one option off the main thread. The background step builds an order string from the
 * option's name and price and passes it to the payment provider. The main-thread step parses the
 * raw reply into a Result and hands it to the static result handler, if one is registered.
 */
package com.zalrezo.pay.alipay;

import android.content.Context;
import android.os.AsyncTask;

import com.alipay.standin.PaymentProvider;
import com.zalrezo.pay.main.MainPay;
import com.zalrezo.pay.model.PayListData;

/**
 * 在后台向支付服务支付所选的选项，结果交给 MainPay.payResultHandler
 */
public class AlipayTask extends AsyncTask<String, Void, String> {

	private Context context;
	private PayListData payListData;

	public AlipayTask(Context context, PayListData payListData) {
		this.context = context;
		this.payListData = payListData;
	}

	@Override
	protected String doInBackground(String... params) {
		// For example, name "Month" and price "30" give subject="Month"&total_fee="30".
		String orderInfo = "subject=\"" + payListData.getName() + "\"&total_fee=\"" + payListData.getPrice() + "\"";
		return PaymentProvider.pay(context, orderInfo);
	}

	@Override
	protected void onPostExecute(String rawResult) {
		super.onPostExecute(rawResult);
		Result result = new Result(rawResult);
		// The handler may be unset, in which case the parsed result is dropped.
		if (MainPay.payResultHandler != null) {
			MainPay.payResultHandler.onHandlePayResult(result);
		}
	}
}
