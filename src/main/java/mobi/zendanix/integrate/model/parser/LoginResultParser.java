/*
 * Reads the login check reply's "data" fields into a LoginResult; each missing key gives "".
 */
package mobi.zendanix.integrate.model.parser;

import mobi.zendanix.integrate.http.ResponseParser;
import mobi.zendanix.integrate.model.LoginResult;

import org.json.JSONObject;

public class LoginResultParser implements ResponseParser<LoginResult> {
	@Override
	public LoginResult parse(JSONObject data) {
		LoginResult result = new LoginResult();
		result.setDeviceId(data.optString("device_id"));
		result.setLoginAccount(data.optString("login_account"));
		result.setSessionId(data.optString("session_id"));
		return result;
	}
}
