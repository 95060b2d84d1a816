/*
 * Holds the device id, login account and session id from the server's login check.
 */
package mobi.zendanix.integrate.model;

public class LoginResult {
	private String deviceId;
	private String loginAccount;
	private String sessionId;

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getLoginAccount() {
		return loginAccount;
	}

	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
