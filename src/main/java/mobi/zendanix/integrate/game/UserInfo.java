/*
 * Holds the account, channel label and session that a login reports to the game's LoginListener.
 */
package mobi.zendanix.integrate.game;

public class UserInfo {
	private String loginAccount;
	private String channelLabel;
	private String sessionId;

	public String getLoginAccount() {
		return loginAccount;
	}

	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}

	public String getChannelLabel() {
		return channelLabel;
	}

	public void setChannelLabel(String channelLabel) {
		this.channelLabel = channelLabel;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	@Override
	public String toString() {
		// This text is what AppActivity logs after "onLoginSuccess ".
		return "UserInfo [loginAccount=" + loginAccount + ", channelLabel=" + channelLabel
				+ ", sessionId=" + sessionId + "]";
	}
}
