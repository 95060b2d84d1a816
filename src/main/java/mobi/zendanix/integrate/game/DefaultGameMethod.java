/*
 * Holds what every channel shares: applicationInit loads the JSON config from assets and copies
 * its two ids into Constants, then init stores the game's four listeners and hands over to the
 * channel's init overload. Lifecycle hooks and login default to doing nothing, so a channel
 * overrides only what it needs. Role data and the app id go to the "game_sdk" preferences, which
 * the game can read back through SDK_PREFS.
 */
package mobi.zendanix.integrate.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import mobi.zendanix.integrate.listener.InitListener;
import mobi.zendanix.integrate.listener.LoginListener;
import mobi.zendanix.integrate.listener.LogoutListener;
import mobi.zendanix.integrate.listener.PayListener;
import mobi.zendanix.integrate.util.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel-independent part of the game SDK: the channel's config, the game's listeners, the
 * login account and the SDK's saved values. A channel extends it and is its single instance.
 */
public abstract class DefaultGameMethod {
	private static final String TAG = "GameSDK";
	private static final String CONFIG_FILE = "game_sdk_config.json";
	public static final String SDK_PREFS = "game_sdk";
	/**
	 * Set by the subclass; GameMethod.getInstance hands it out.
	 */
	protected static DefaultGameMethod instance;
	protected JSONObject config = new JSONObject();
	protected InitListener initListener;
	protected LoginListener loginListener;
	protected PayListener payListener;
	protected LogoutListener logoutListener;
	/**
	 * Starts empty rather than null, so getLoginAccount never returns null unless null is set.
	 */
	private String loginAccount = "";

	/**
	 * 读取assets中的渠道配置
	 */
	public void applicationInit(Context context) {
		// On any read or parse failure the stack trace is printed and the previous config stays;
		// the ids stay 0 unless their keys are read.
		try {
			InputStream in = context.getAssets().open(CONFIG_FILE);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			config = new JSONObject(out.toString("UTF-8"));
			Constants.ZENDANIX_GAME_ID = config.getInt("ZENDANIX_GAME_ID");
			// If ZENDANIX_PACKET_ID is missing, the game id is already set but the packet id stays
			// at its old value.
			Constants.ZENDANIX_PACKET_ID = config.getInt("ZENDANIX_PACKET_ID");
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化SDK：保存游戏的回调，再由渠道初始化
	 */
	public void init(Activity activity, InitListener initListener, LoginListener loginListener,
			PayListener payListener, LogoutListener logoutListener) {
		// Listeners are stored before the channel's init runs, so that init can already report to
		// initListener.
		this.initListener = initListener;
		this.loginListener = loginListener;
		this.payListener = payListener;
		this.logoutListener = logoutListener;
		init(activity);
	}

	/**
	 * Channel hook for its own set-up; empty here.
	 */
	protected void init(Activity activity) {
	}

	public void login(Activity activity) {
	}

	public void logout(Activity activity) {
		// Needs init first, since logoutListener is only set there.
		logoutListener.onLogoutSuccess();
	}

	public abstract void pay(Activity activity, PayInfo payInfo);

	public abstract String getChannelLabel();

	public abstract String getVersion();

	/**
	 * The hooks below are empty by default; AppActivity forwards its callbacks to them.
	 */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	public void onResume(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void onNewIntent(Activity activity, Intent intent) {
	}

	public String getLoginAccount() {
		return loginAccount;
	}

	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}

	public void debug(String msg) {
		Log.d(TAG, msg);
	}

	public DeviceInfo getDeviceInfo(Activity activity) {
		return new DeviceInfo(activity);
	}

	/**
	 * 保存渠道的AppId
	 */
	public void registerAppId(Activity activity, String appId) {
		// apply updates memory at once and writes the file in the background.
		activity.getSharedPreferences(SDK_PREFS, Context.MODE_PRIVATE).edit()
				.putString("app_id", appId).apply();
	}

	/**
	 * 保存游戏角色信息
	 */
	public void saveRoleInfo(Activity activity, RoleInfo roleInfo) {
		// Each field becomes its own key; a null field passed to putString removes that key
		// instead of storing a value.
		activity.getSharedPreferences(SDK_PREFS, Context.MODE_PRIVATE).edit()
				.putString("role_id", roleInfo.getRoleId())
				.putString("role_name", roleInfo.getRoleName())
				.putString("area", roleInfo.getArea())
				.putString("sociaty", roleInfo.getSociaty())
				.putString("vip", roleInfo.getVip())
				.putString("level", roleInfo.getLevel())
				.putString("ext_info", roleInfo.getExtInfo()).apply();
		debug("保存角色信息：" + roleInfo.getRoleName());
	}
}
