/*
 * Runs GameMethod, the game's SDK glue, inside AppActivity under Robolectric. A local server
 * answers the tc_sdk API, and static hooks on WGPlatform, UnipayPlugAPI, JudgeManager and
 * JudgePayManager pick each outcome. Listener results are logged under the AppActivity tag, and
 * the tests read them back from ShadowLog. Login goes through a chooser activity whose result is
 * fed back by hand. Payment follows the route JudgeManager returns: Unipay on the Tencent route,
 * JudgePayManager otherwise.
 */
package mobi.zendanix.integrate.game.method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.tencent.msdk.api.WGPlatform;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;

import java.util.List;

import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.judge.JudgeManager;
import mobi.zendanix.judge.JudgePayManager;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GameMethodTest {
	private AppActivity activity;
	private DefaultGameMethod game;

	@Before
	public void startGame() throws Exception {
		StandInServer.start();
		// Setting up the activity and taking the GameMethod instance is enough to start init,
		// whose onInitSuccess the first test waits for.
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		game = GameMethod.getInstance(activity);
	}

	@After
	public void resetStandIns() {
		// These classes keep their answers in static fields, so each is put back to its default so
		// that one test's choice can't reach the next.
		JudgeManager.setRoute(JudgeManager.ROUTE_TENCENT, "");
		JudgePayManager.setPaid(false);
		UnipayPlugAPI.setResultCode(UnipayPlugAPI.UNPAID);
	}

	/** Waits, running the main looper, for the game's next listener result that starts with prefix. */
	static String awaitResult(String prefix) throws InterruptedException {
		// Tries up to 500 times, 20 ms apart, about 10 s, scanning the newest entries first;
		// clearing the log on a match keeps an old result from satisfying the next wait.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AppActivity");
			for (int j = logs.size() - 1; j >= 0; j--) {
				if (logs.get(j).msg.startsWith(prefix)) {
					ShadowLog.clear();
					return logs.get(j).msg;
				}
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no " + prefix + " in " + ShadowLog.getLogsForTag("AppActivity"));
	}

	/** Logs in and picks the chooser's button at index (0 QQ, 1 WeChat), or presses back (-1). */
	private void loginChoosing(int index) {
		game.login(activity);
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(3360, started.requestCode);
		GameLoginActivity chooser = Robolectric.buildActivity(GameLoginActivity.class, started.intent)
				.setup().get();
		if (index < 0) {
			// Back closes the chooser as a cancel; otherwise a button picks the platform by its
			// position in the chooser's layout.
			chooser.onBackPressed();
		} else {
			ViewGroup buttons = (ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content))
					.getChildAt(0);
			buttons.getChildAt(index).performClick();
		}
		assertTrue(chooser.isFinishing());
		// Robolectric doesn't pass results between activities, so the chooser's result code and
		// intent are handed to the game activity by hand.
		shadowOf(activity).receiveResult(started.intent, shadowOf(chooser).getResultCode(),
				shadowOf(chooser).getResultIntent());
	}

	private static JSONObject lastRequest(String api) throws Exception {
		// Request bodies are JSON, and the newest one sent to the API is the one the last action
		// made.
		List<String> bodies = StandInServer.requests("/api/tc_sdk/" + api);
		return new JSONObject(bodies.get(bodies.size() - 1));
	}

	private static PayInfo payInfo(String cpOrderId) {
		PayInfo payInfo = new PayInfo();
		payInfo.setCoinName("元宝");
		// A fee of 6 at a ratio of 10 makes 60 coins, the saveNum the Tencent order must carry.
		payInfo.setTotalFee(6);
		payInfo.setRatio(10);
		payInfo.setCpOrderId(cpOrderId);
		payInfo.setGameServerId(3);
		return payInfo;
	}

	@Test
	public void initReadsConfigAndReportsSuccess() throws Exception {
		awaitResult("onInitSuccess");
		// The SDK's URLs point at the local server, and the app id and packet id are read in
		// during init.
		assertEquals("http://127.0.0.1:18920/api/tc_sdk/register", YSDKConstants.LOGIN_VERIFY);
		assertEquals("http://127.0.0.1:18920/api/tc_sdk/check_user_balance", YSDKConstants.PAY_REQUEST);
		assertEquals("100000001", GameMethod.qqAppId);
		assertEquals(2001, Constants.ZENDANIX_PACKET_ID);
	}

	@Test
	public void qqLoginIsCheckedByServerAndReachesGame() throws Exception {
		loginChoosing(0);
		String result = awaitResult("onLoginSuccess");
		String openId = GameMethod.msdkUserInfo.getUserId();
		// The login account is tx_msdk_ followed by the open id, and a session id follows in the
		// same message.
		assertTrue(result, result.contains("loginAccount=tx_msdk_" + openId + ", channelLabel=tx_msdk, sessionId="));
		assertEquals("tx_msdk_" + openId, game.getLoginAccount());
		assertEquals(32, Constants.DEVICE_ID.length());
		// The user is also saved on the device with a QQ session type, and the server received an
		// active call and a registration with login_times 1.
		MsdkUserInfo saved = MsdkUserInfo.getUser(activity);
		assertEquals(openId, saved.getUserId());
		assertEquals("kp_actoken", saved.getSessionType());
		assertEquals(openId, lastRequest("active").getString("user_id"));
		assertEquals(1, lastRequest("register").getInt("login_times"));
	}

	@Test
	public void chooserPicksWeChatOrCancels() throws Exception {
		loginChoosing(1);
		awaitResult("onLoginSuccess");
		// The second button logs in through WeChat, which shows in the wc session type.
		assertEquals("wc_actoken", GameMethod.msdkUserInfo.getSessionType());
		loginChoosing(-1);
		awaitResult("onLoginCancel");
	}

	@Test
	public void failedLoginsReachGame() throws Exception {
		// The next login fails with this flag and text, and the game receives both unchanged.
		WGPlatform.failNextLogin(1002, "手Q返回登陆失败");
		loginChoosing(0);
		assertEquals("onLoginFailed 1002 手Q返回登陆失败", awaitResult("onLoginFailed"));
		((GameMethod) game).loginVerify(activity, "", 1);
		assertEquals("onLoginFailed 1001 missing user_id", awaitResult("onLoginFailed"));
	}

	@Test
	public void logoutClearsUserAndTellsGame() throws Exception {
		loginChoosing(0);
		awaitResult("onLoginSuccess");
		game.logout(activity);
		awaitResult("onLogoutSuccess");
		// Logout empties the user id in memory and in the saved copy, and also empties the login
		// account.
		assertEquals("", GameMethod.msdkUserInfo.getUserId());
		assertEquals("", MsdkUserInfo.getUser(activity).getUserId());
		assertEquals("", game.getLoginAccount());
	}

	@Test
	public void tencentPayGetsOrderAndReportsUnipayAnswer() throws Exception {
		loginChoosing(0);
		awaitResult("onLoginSuccess");
		// Result code 0 makes the billing call answer paid.
		UnipayPlugAPI.setResultCode(0);
		game.pay(activity, payInfo("cp-1"));
		awaitResult("onPaySuccess");
		JSONObject order = lastRequest("check_user_balance");
		// A later request to the same API carries input_type 2, so this polls up to 500 times, 20
		// ms apart, until that request arrives, then checks its coins, result code and order id.
		for (int i = 0; i < 500 && order.getInt("input_type") != 2; i++) {
			Thread.sleep(20);
			order = lastRequest("check_user_balance");
		}
		assertEquals(60, order.getInt("saveNum"));
		assertEquals(0, order.getInt("resultCode"));
		assertTrue(order.getString("order_id").startsWith("TX1001-"));
		// Code 2 gives a cancel, and the unpaid default passes the billing message through as
		// onPayFailed -1.
		UnipayPlugAPI.setResultCode(2);
		game.pay(activity, payInfo("cp-2"));
		awaitResult("onPayCancel");
		UnipayPlugAPI.setResultCode(UnipayPlugAPI.UNPAID);
		game.pay(activity, payInfo("cp-3"));
		assertEquals("onPayFailed -1 not paid (billing stand-in)", awaitResult("onPayFailed"));
	}

	@Test
	public void tencentPayFailsWithoutOrderOrLogin() throws Exception {
		loginChoosing(0);
		awaitResult("onLoginSuccess");
		// An empty cp order id fails to get an order, with code 1001.
		game.pay(activity, payInfo(""));
		assertEquals("onPayFailed 1001 获取订单失败", awaitResult("onPayFailed"));
		String orders = YSDKConstants.PAY_REQUEST;
		// Pointing the order URL at an unknown API makes the server answer 404, and its code and
		// text reach the game; the static URL is restored right away.
		YSDKConstants.PAY_REQUEST = orders.replace("check_user_balance", "no_such_api");
		game.pay(activity, payInfo("cp-7"));
		YSDKConstants.PAY_REQUEST = orders;
		assertEquals("onPayFailed 404 no such api no_such_api", awaitResult("onPayFailed"));
		game.logout(activity);
		awaitResult("onLogoutSuccess");
		// With no user logged in, the billing request has no open id, so billing asks for a login
		// and the game is told of a logout again.
		game.pay(activity, payInfo("cp-4"));
		awaitResult("onLogoutSuccess");
	}

	@Test
	public void otherRoutePaysThroughJudgePayManager() throws Exception {
		loginChoosing(0);
		awaitResult("onLoginSuccess");
		// Any route other than the Tencent one (1) sends payment to JudgePayManager with the given
		// pay ways. Its unpaid answer names each field the game passed in, so the assert checks
		// that the order, account, device, game ids and server all arrive.
		JudgeManager.setRoute(2, "alipay,wechat");
		game.pay(activity, payInfo("cp-5"));
		String result = awaitResult("onPayFailed");
		assertTrue(result, result.contains("order cp-5 of 6 x 10 元宝 for " + game.getLoginAccount()
				+ " on device " + Constants.DEVICE_ID + ", game 1001/2001, server 3, pay ways alipay,wechat"));
		JudgePayManager.setPaid(true);
		game.pay(activity, payInfo("cp-6"));
		awaitResult("onPaySuccess");
	}
}
