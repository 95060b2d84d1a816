/*
 * Stand-in for the SDK's pay-way billing service, which can't be had here: a payment's answer.
 */
package mobi.zendanix.judge.pay;

public interface PayCallback {
	void onPayFinished();

	void onPayCancelled();

	void onPayFailed(int code, String msg);
}
