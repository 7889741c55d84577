/*
 * Holds the fixed address of a page packaged inside the app's assets.
 */
package com.zalrezo.ad.constant;

public class AdConstants {

	/** 引导用户获取 root 的页面 */
	public static final String ROOT_LEAD_URL = "file:///android_asset/root_lead.html";
}
