package mobi.zendanix.integrate.game.method;

import android.app.Activity;

import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.tools.Logger;

import mobi.zendanix.integrate.listener.LoginListener;

/**
 * MSDK's observer: a login fills and saves the pay user, reports activation and asks the server
 * to check the login; a failed login goes to the game.
 */
public class MsdkCallback implements WGPlatformObserver {
	private final Activity activity;
	private final GameMethod gameMethod;
	private final LoginListener loginListener;
	/**
	 * Counts this observer's successful logins, and loginVerify gets the count starting at 1.
	 */
	private int loginTimes = 0;

	public MsdkCallback(Activity activity, GameMethod gameMethod, LoginListener loginListener) {
		this.activity = activity;
		this.gameMethod = gameMethod;
		this.loginListener = loginListener;
	}

	@Override
	public void OnLoginNotify(LoginRet ret) {
		Logger.d("OnLoginNotify flag=" + ret.flag + " desc=" + ret.desc);
		// Any nonzero flag is a failure and leaves the stored user untouched.
		if (ret.flag != 0) {
			loginListener.onLoginFailed(ret.flag, ret.desc);
			return;
		}
		// Written into the shared GameMethod.msdkUserInfo, so every holder of it sees this login.
		MsdkUserInfo user = GameMethod.msdkUserInfo;
		user.setUserId(ret.open_id);
		user.setAccessToken(ret.access_token);
		user.setPf(ret.pf);
		user.setPfKey(ret.pf_key);
		// Anything that is not QQ, WeChat included, takes the else branch.
		if (ret.platform == EPlatform.ePlatform_QQ) {
			// 手Q：支付用pay token
			user.setUserKey(ret.pay_token);
			user.setSessionId("openid");
			user.setSessionType("kp_actoken");
		} else {
			// 微信：支付用access token
			user.setUserKey(ret.access_token);
			user.setSessionId("hy_gameid");
			user.setSessionType("wc_actoken");
		}
		user.save(activity);
		gameMethod.msdkActive(activity);
		// Pre-increment, so the first login sends 1.
		gameMethod.loginVerify(activity, ret.open_id, ++loginTimes);
	}
}
