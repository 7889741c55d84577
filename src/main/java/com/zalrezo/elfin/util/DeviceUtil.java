/*
 * Static helpers that read device identifiers, the IMEI and the Wi-Fi MAC address, through system
 * services obtained from AppContext.
 */
package com.zalrezo.elfin.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.zalrezo.elfin.AppContext;

/**
 * 设备信息模块
 */
public class DeviceUtil {

	/**
	 * 获取IMEI
	 * 
	 * @param context 上下文语境
	 * @return IMEI
	 */
	public static  String getIMEI(AppContext context) {
		
		 TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The Android telephony API returns null here when no device ID is available.
		return tm.getDeviceId();
	}

	/**
	 * 获取MAC地址
	 * 
	 * @param context 上下文语境
	 * @return MAC地址
	 */
	public static String getMacAdress(AppContext context) {
		
	 	WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE); 
	 	WifiInfo info = wifiMgr.getConnectionInfo(); 
	 	// The MAC is read from the current Wi-Fi connection info.
	 	String macAddress = info.getMacAddress(); 
		return macAddress;
		
	}
	
}
