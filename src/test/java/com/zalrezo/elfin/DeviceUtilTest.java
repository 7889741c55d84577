/*
 * Checks the device-id helpers under Robolectric. The test grants the phone-state permission,
 * gives the shadow telephony service a fixed device id, and gives the shadow Wi-Fi service a
 * connection with a fixed MAC. It then expects each helper to return exactly those values.
 */
package com.zalrezo.elfin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.zalrezo.elfin.util.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

/** Job 7: the phone's IMEI and Wi-Fi MAC. */
@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {

	@Test
	public void readsTheImeiAndTheWifiMac() {
		AppContext app = TestApp.app();
		// The permission is granted first, because reading the device id through TelephonyManager
		// requires READ_PHONE_STATE.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
		shadowOf(wifiInfo).setMacAddress("02:1a:11:f0:5c:3e");
		// The MAC is read through the current connection info, so the fake WifiInfo must be set on
		// the manager.
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);

		assertEquals("356938035643809", DeviceUtil.getIMEI(app));
		assertEquals("02:1a:11:f0:5c:3e", DeviceUtil.getMacAdress(app));
	}
}
