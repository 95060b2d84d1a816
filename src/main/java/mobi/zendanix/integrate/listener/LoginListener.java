/*
 * The game's login callbacks: success with the user, failure with a code, or cancel.
 */
package mobi.zendanix.integrate.listener;

import mobi.zendanix.integrate.game.UserInfo;

public interface LoginListener {
	void onLoginSuccess(UserInfo userInfo);

	void onLoginFailed(int code, String msg);

	void onLoginCancel();
}
