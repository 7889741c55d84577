package com.zalrezo.pay.model;

/**
 * 获取baseurl网络操作的回调
 * 
 */
public abstract class GetUrlResult {
	/**
	 * 
	 * 把抽象方法提供出来让用户命去实现
	 */
	public abstract void handleResult();
}
