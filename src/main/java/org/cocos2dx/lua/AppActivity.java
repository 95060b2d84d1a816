/*
 * The launcher: onCreate builds the Lua bridge, takes the channel's single DefaultGameMethod,
 * loads its config and initialises it with one SdkLog as all four listeners. Each Android callback
 * after that is passed to the SDK after the super call. Every SDK result ends up as an info log
 * under the "AppActivity" tag, starting with the listener method's name, which is what StartGame's
 * printResult waits for.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.game.UserInfo;
import mobi.zendanix.integrate.game.method.GameMethod;
import mobi.zendanix.integrate.listener.InitListener;
import mobi.zendanix.integrate.listener.LoginListener;
import mobi.zendanix.integrate.listener.LogoutListener;
import mobi.zendanix.integrate.listener.PayListener;

/**
 * The launcher: sets up the Lua bridge and the channel SDK, logs each SDK result, and forwards
 * its lifecycle to the SDK.
 */
public class AppActivity extends Activity {
	static final String TAG = "AppActivity";
	private DefaultGameMethod gameMethod;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new AppInterface(this);
		// GameMethod.getInstance gives the same instance StartGame later gets.
		gameMethod = GameMethod.getInstance(this);
		// Must run before init so Constants and config are filled when the channel sets up.
		gameMethod.applicationInit(getApplicationContext());
		SdkLog log = new SdkLog();
		// One object serves as all four listeners, so every result reaches the same log.
		gameMethod.init(this, log, log, log, log);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Lets the SDK read results such as the login chooser's code 424 and its result_key.
		gameMethod.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		gameMethod.onNewIntent(this, intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		gameMethod.onResume(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		gameMethod.onRestart(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		gameMethod.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		gameMethod.onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		gameMethod.onDestroy(this);
	}

	/**
	 * Static, so it keeps no reference to the activity; it only logs.
	 */
	private static class SdkLog implements InitListener, LoginListener, PayListener,
			LogoutListener {
		@Override
		public void onInitSuccess() {
			Log.i(TAG, "onInitSuccess");
		}

		@Override
		public void onLoginSuccess(UserInfo userInfo) {
			// The message is "onLoginSuccess " plus UserInfo.toString, so the prefix "onLogin"
			// matches it.
			Log.i(TAG, "onLoginSuccess " + userInfo);
		}

		@Override
		public void onLoginFailed(int code, String msg) {
			Log.i(TAG, "onLoginFailed " + code + " " + msg);
		}

		@Override
		public void onLoginCancel() {
			Log.i(TAG, "onLoginCancel");
		}

		@Override
		public void onPaySuccess() {
			Log.i(TAG, "onPaySuccess");
		}

		@Override
		public void onPayCancel() {
			Log.i(TAG, "onPayCancel");
		}

		@Override
		public void onPayFailed(int code, String msg) {
			Log.i(TAG, "onPayFailed " + code + " " + msg);
		}

		@Override
		public void onLogoutSuccess() {
			Log.i(TAG, "onLogoutSuccess");
		}
	}
}
