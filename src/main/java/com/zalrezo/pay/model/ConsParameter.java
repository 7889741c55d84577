/*
 * Holds two settings, whether a custom view is used and which fragment class to show. The fragment
 * class defaults to the library's DefaultFragment until it is replaced.
 */
package com.zalrezo.pay.model;

/**
 * <p>
 * Description: 设置全局参数的类
 * </p>
 * 
 */
public class ConsParameter {
	private boolean isCustemView = false;
	private String fragmentclass;
	
	
	public ConsParameter(){
		fragmentclass="com.zalrezo.pay.fragment.DefaultFragment";
	}
	
	
	public boolean isCustemView() {
		return isCustemView;
	}


	public void setCustemView(boolean isCustemView) {
		this.isCustemView = isCustemView;
	}


	public String getFragmentclass() {
		return fragmentclass;
	}


	public void setFragmentclass(String fragmentclass) {
		this.fragmentclass = fragmentclass;
	}
}
