package org.cocos2dx.lua;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;

/**
 * Lua's way into the Java side: call(fun, arg, key) hands the call to the handler registered
 * under fun.
 */
public class AppInterface {
	private static final String TAG = "AppInterface";
	private static final HashMap<String, IHandler> handlers = new HashMap<String, IHandler>();
	private static AppInterface app;
	public Activity _activity;

	static {
		handlers.put("SendUserInfo", new SendUserInfo());
	}

	public AppInterface(Activity activity) {
		_activity = activity;
		// Each new instance replaces the one that getActivity and call use. Before the first one
		// exists, getActivity throws NullPointerException and handlers receive a null app.
		app = this;
	}

	public static Activity getActivity() {
		return app._activity;
	}

	/**
	 * Called from Lua; answers "" when no handler is registered under fun or the handler fails.
	 */
	public static String call(String fun, String arg, String key) {
		IHandler handler = handlers.get(fun);
		if (handler == null) {
			Log.e(TAG, "no handler for " + fun);
			return "";
		}
		try {
			return handler.handle(app, fun, arg, key);
		} catch (Exception e) {
			Log.e(TAG, fun + " failed", e);
			return "";
		}
	}
}
