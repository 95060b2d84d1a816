/*
 * Logs warnings under the "GameSDK" tag.
 */
package mobi.zendanix.integrate.util;

import android.util.Log;

public class LogUtil {
	private static final String TAG = "GameSDK";

	public static void w(String msg) {
		Log.w(TAG, msg);
	}
}
