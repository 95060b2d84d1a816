/*
 * The game's pay callbacks: success, cancel, or failure with a code.
 */
package mobi.zendanix.integrate.listener;

public interface PayListener {
	void onPaySuccess();

	void onPayCancel();

	void onPayFailed(int code, String msg);
}
