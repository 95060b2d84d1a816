/*
 * Stand-in for Tencent MSDK (sign-in service), which can't be had here: the observer that MSDK
 * reports logins to.
 */
package com.tencent.msdk.api;

public interface WGPlatformObserver {
	void OnLoginNotify(LoginRet ret);
}
