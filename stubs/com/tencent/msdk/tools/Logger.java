/*
 * Stand-in for Tencent MSDK (sign-in service), which can't be had here: its log.
 */
package com.tencent.msdk.tools;

import android.util.Log;

public class Logger {
	public static void d(String msg) {
		Log.d("MSDK", msg);
	}
}
