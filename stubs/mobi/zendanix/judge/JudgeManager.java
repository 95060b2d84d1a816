/*
 * Stand-in for the SDK's pay-way billing service, which can't be had here. judge answers the
 * Tencent route (code 1) unless a test's own call to setRoute gives another route and pay ways.
 */
package mobi.zendanix.judge;

import android.app.Activity;

public class JudgeManager {
	public static final int ROUTE_TENCENT = 1;
	private static int route = ROUTE_TENCENT;
	private static String routePayWays = "";

	public static void setRoute(int code, String payWays) {
		route = code;
		routePayWays = payWays;
	}

	public static void judge(Activity activity, String gameId, String packetId, String account,
			String channelLabel, JudgeResultListener listener) {
		listener.judgeResult(route, routePayWays);
	}
}
