/*
 * Stand-in for the SDK's pay-way billing service, which can't be had here. pay answers unpaid,
 * naming the order it was given; only a test's own call to setPaid makes it answer paid.
 */
package mobi.zendanix.judge;

import android.app.Activity;

import mobi.zendanix.judge.pay.PayCallback;

public class JudgePayManager {
	public static final int UNPAID = -1;
	private static boolean paid;

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static void pay(Activity activity, String deviceId, String gameId, String packetId,
			String account, String coinName, int totalFee, String cpOrderId, int ratio,
			int gameServerId, String payWays, PayCallback callback) {
		if (paid) {
			callback.onPayFinished();
		} else {
			callback.onPayFailed(UNPAID, "not paid (billing stand-in): order " + cpOrderId + " of "
					+ totalFee + " x " + ratio + " " + coinName + " for " + account + " on device "
					+ deviceId + ", game " + gameId + "/" + packetId + ", server " + gameServerId
					+ ", pay ways " + payWays);
		}
	}
}
