/*
 * Backs a single-choice list of pay options. Each row is a platform checked-text row showing a
 * name and a price. One index, starting at the first row, marks the checked row, and changing that
 * index redraws the list so only the new row shows a check.
 */
package com.zalrezo.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.zalrezo.pay.model.PayListData;

import java.util.List;

/**
 * 支付选项列表的适配器，记住用户选中的位置
 */
public class PayBaseAdapter extends BaseAdapter {

	private Context context;
	private List<PayListData> payListDatas;
	/**
	 * This is an index into payListDatas and is not range-checked, so a value past the end leaves
	 * no row checked.
	 */
	private int checked_position = 0;

	public PayBaseAdapter(Context context, List<PayListData> payListDatas) {
		this.context = context;
		this.payListDatas = payListDatas;
	}

	@Override
	public int getCount() {
		return payListDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return payListDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is reused when given. The cast holds because every row is inflated from
		// simple_list_item_single_choice, whose root is a CheckedTextView.
		CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
		PayListData data = payListDatas.get(position);
		// Two spaces separate name and price; for example, "Month" and "30" show as "Month  30".
		view.setText(data.getName() + "  " + data.getPrice());
		view.setChecked(position == checked_position);
		return view;
	}

	public int getChecked_position() {
		return checked_position;
	}

	public void setChecked_position(int checked_position) {
		this.checked_position = checked_position;
		// Without this call, the visible rows would keep their old check marks.
		notifyDataSetChanged();
	}
}
