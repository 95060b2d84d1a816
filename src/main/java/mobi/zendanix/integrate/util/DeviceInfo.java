/*
 * Reads the phone's subscriber id, device id and Wi-Fi MAC once, at construction. Each value is ""
 * when the platform returns null or refuses with a SecurityException.
 */
package mobi.zendanix.integrate.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * The device ids the platform lets the app read; each is empty where the platform refuses.
 */
public class DeviceInfo {
	private String imsi = "";
	private String imei = "";
	private String mac = "";

	public DeviceInfo(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// If the first call is refused, the second is not tried, so imei stays "" too.
			imsi = orEmpty(tm.getSubscriberId());
			imei = orEmpty(tm.getDeviceId());
		} catch (SecurityException e) {
			LogUtil.w("no phone ids: " + e.getMessage());
		}
		try {
			WifiManager wm = (WifiManager) context.getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			// Read through the application context.
			mac = orEmpty(wm.getConnectionInfo().getMacAddress());
		} catch (SecurityException e) {
			LogUtil.w("no mac: " + e.getMessage());
		}
	}

	private static String orEmpty(String value) {
		return value == null ? "" : value;
	}

	public String getImsi() {
		return imsi;
	}

	public String getImei() {
		return imei;
	}

	public String getMac() {
		return mac;
	}
}
