/*
 * Called when a logout has finished.
 */
package mobi.zendanix.integrate.listener;

public interface LogoutListener {
	void onLogoutSuccess();
}
