/*
 * Stand-in for Tencent MSDK (sign-in service), which can't be had here. There is no QQ or WeChat
 * app on this host: WGLogin reports a login for the chosen platform to the observer at once, with
 * an open id made from the app id and the platform and new tokens. A test's own call to
 * failNextLogin makes the next login fail. The lifecycle calls have nothing to do here.
 */
package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.msdk.consts.EPlatform;

import java.util.UUID;

public class WGPlatform {
	private static MsdkBaseInfo baseInfo = new MsdkBaseInfo();
	private static WGPlatformObserver observer;
	private static int failFlag;
	private static String failDesc;

	public static void Initialized(Activity activity, MsdkBaseInfo info) {
		baseInfo = info;
	}

	public static void WGSetPermission(int permission) {
	}

	public static void WGSetObserver(WGPlatformObserver platformObserver) {
		observer = platformObserver;
	}

	/** Only the QQ hall can wake the game up, and this host has none. */
	public static boolean wakeUpFromHall(Intent intent) {
		return false;
	}

	/** No platform app hands a login back to this host. */
	public static boolean handleCallback(Intent intent) {
		return false;
	}

	public static void failNextLogin(int flag, String desc) {
		failFlag = flag;
		failDesc = desc;
	}

	public static void WGLogin(EPlatform platform) {
		LoginRet ret = new LoginRet();
		ret.platform = platform;
		if (failFlag != 0) {
			ret.flag = failFlag;
			ret.desc = failDesc;
			failFlag = 0;
		} else {
			boolean qq = platform == EPlatform.ePlatform_QQ;
			String appId = qq ? baseInfo.qqAppId : baseInfo.wxAppId;
			ret.desc = "success";
			ret.open_id = UUID.nameUUIDFromBytes((appId + platform).getBytes()).toString()
					.replace("-", "").toUpperCase();
			ret.access_token = UUID.randomUUID().toString().replace("-", "");
			ret.pay_token = qq ? UUID.randomUUID().toString().replace("-", "") : "";
			ret.pf = qq ? "android_qq" : "android_wx";
			ret.pf_key = UUID.randomUUID().toString().replace("-", "");
		}
		observer.OnLoginNotify(ret);
	}

	public static void WGLogout() {
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public static void onResume() {
	}

	public static void onRestart() {
	}

	public static void onPause() {
	}

	public static void onStop() {
	}

	public static void onDestory(Activity activity) {
	}
}
