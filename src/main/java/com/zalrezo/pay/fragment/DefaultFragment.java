/*
 * Builds the default pay screen as a single-choice list, one entry per option, from two parallel
 * string-array resources. Tapping a row moves the adapter's checked index. The pay button's
 * listener receives the same list and adapter, so it can read the chosen option when clicked.
 */
package com.zalrezo.pay.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.cyjhpaylibrary.R;
import com.zalrezo.pay.adapter.PayBaseAdapter;
import com.zalrezo.pay.listener.OnPayListener;
import com.zalrezo.pay.model.PayListData;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认的支付界面：支付选项列表和支付按钮
 */
public class DefaultFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pay_default, container, false);
		String[] names = getResources().getStringArray(R.array.pay_option_names);
		String[] prices = getResources().getStringArray(R.array.pay_option_prices);
		List<PayListData> payListDatas = new ArrayList<PayListData>();
		// The loop counts names only, so prices needs at least as many entries or an
		// ArrayIndexOutOfBoundsException is thrown.
		for (int i = 0; i < names.length; i++) {
			payListDatas.add(new PayListData(names[i], prices[i]));
		}
		// The adapter is final so the click listener below can capture it.
		final PayBaseAdapter adapter = new PayBaseAdapter(getActivity(), payListDatas);
		ListView listView = (ListView) view.findViewById(R.id.lv_pay_options);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				adapter.setChecked_position(position);
			}
		});
		view.findViewById(R.id.btn_pay).setOnClickListener(new OnPayListener(getActivity(), payListDatas, adapter));
		return view;
	}
}
