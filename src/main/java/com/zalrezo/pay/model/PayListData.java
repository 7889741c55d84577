/*
 * Immutable name and price strings describing one pay option, with the price kept as text.
 */
package com.zalrezo.pay.model;

/**
 * 一个支付选项
 */
public class PayListData {

	private String name;
	private String price;

	public PayListData(String name, String price) {
		this.name = name;
		this.price = price;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}
}
