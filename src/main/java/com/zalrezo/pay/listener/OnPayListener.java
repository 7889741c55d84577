/*
 * Starts a payment task for the list entry that is currently checked in the adapter whenever the
 * attached view is clicked, and keeps the last task so callers can read or replace it.
 */
package com.zalrezo.pay.listener;

import android.content.Context;
import android.view.View;

import com.zalrezo.pay.adapter.PayBaseAdapter;
import com.zalrezo.pay.alipay.AlipayTask;
import com.zalrezo.pay.model.PayListData;

import java.util.List;

/**
 * 支付监听
 * 
 */
public class OnPayListener implements View.OnClickListener {
	private Context context;
	private AlipayTask task;
	private List<PayListData> payListDatas;
	private PayBaseAdapter adapter;

	public OnPayListener(Context context, List<PayListData> payListDatas, PayBaseAdapter adapter) {
		this.context = context;
		this.payListDatas = payListDatas;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The checked index is read at click time, so it must be a valid index into payListDatas
		// or get throws. Each click builds and runs a new task and replaces the one held before.
		task = new AlipayTask(context, payListDatas.get(adapter.getChecked_position()));
		task.execute("");
	}

	public AlipayTask getTask() {
		return task;
	}

	public void setTask(AlipayTask task) {
		this.task = task;
	}

}
