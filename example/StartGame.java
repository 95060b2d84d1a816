/*
 * The program's start (README): starts the stand-in server on loopback, runs AppActivity under
 * Robolectric, the Android host here, and does what the game and its player do: login picking QQ,
 * the role sent as Lua sends it, a payment of 6 at ratio 10, and logout. It prints each step and
 * each result the SDK reports to the game. Run it with: mvn test -Dtest=StartGame
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.List;

import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.method.GameLoginActivity;
import mobi.zendanix.integrate.game.method.GameMethod;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.AppInterface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void start() throws Exception {
		System.out.println("== starting the stand-in server on 127.0.0.1:" + StandInServer.PORT);
		// The server must be up before AppActivity is built, since setup() already runs the SDK's
		// init.
		StandInServer.start();

		System.out.println("== starting AppActivity");
		// setup() runs onCreate, which initialises the SDK, so the first result the game hears is
		// onInitSuccess.
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		printResult("onInitSuccess");
		DefaultGameMethod game = GameMethod.getInstance(activity);

		System.out.println("== login: the chooser opens and the player picks QQ");
		game.login(activity);
		// The chooser is not run by the framework here. It is built from the same intent and its
		// result is handed back by hand.
		ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
		Activity login = Robolectric.buildActivity(GameLoginActivity.class, chooser.intent).setup().get();
		ViewGroup buttons = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
		// Child 0 is the QQ button, because GameLoginActivity adds QQ before WeChat. The click
		// finishes with 424 and result_key 0.
		buttons.getChildAt(0).performClick();
		shadowOf(activity).receiveResult(chooser.intent, shadowOf(login).getResultCode(),
				shadowOf(login).getResultIntent());
		printResult("onLogin");

		String role = "{\"area\":\"1区\",\"guild\":\"龙门\",\"vip\":\"3\",\"extInfo\":\"首充\","
				+ "\"roleName\":\"阿甘\",\"roleId\":\"r-9\",\"level\":\"42\"}";
		System.out.println("== Lua sends the role: AppInterface.call(\"SendUserInfo\", " + role + ", \"\")");
		System.out.println("   returned \"" + AppInterface.call("SendUserInfo", role, "") + "\"");
		// Lets any work posted to the main looper finish before the preferences are read.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("   saved in the SDK's preferences: " + activity
				.getSharedPreferences(DefaultGameMethod.SDK_PREFS, Context.MODE_PRIVATE).getAll());

		System.out.println("== pay 6 at ratio 10");
		PayInfo payInfo = new PayInfo();
		payInfo.setCoinName("元宝");
		payInfo.setTotalFee(6);
		payInfo.setRatio(10);
		// The time makes each run's cp order id different.
		payInfo.setCpOrderId("cp-" + System.currentTimeMillis());
		payInfo.setGameServerId(1);
		game.pay(activity, payInfo);
		printResult("onPay");

		System.out.println("== logout");
		game.logout(activity);
		printResult("onLogout");
	}

	/** Runs the main looper until the game hears a result starting with prefix, and prints it. */
	private static void printResult(String prefix) throws InterruptedException {
		// Up to 500 rounds of 20 ms, about 10 s, before giving up.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// Results are read from the log, because AppActivity's listeners only log under the
			// tag AppActivity.
			List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AppActivity");
			for (ShadowLog.LogItem item : logs) {
				// A prefix match, so "onLogin" catches onLoginSuccess, onLoginFailed and
				// onLoginCancel alike.
				if (item.msg.startsWith(prefix)) {
					System.out.println("   game heard: " + item.msg);
					// Cleared after a match, so a later prefix cannot match a line left over from
					// this step.
					ShadowLog.clear();
					return;
				}
			}
			Thread.sleep(20);
		}
		System.out.println("   game heard nothing starting with " + prefix);
	}
}
