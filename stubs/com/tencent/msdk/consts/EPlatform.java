/*
 * Stand-in for Tencent MSDK (sign-in service), which can't be had here: the login platforms.
 */
package com.tencent.msdk.consts;

public enum EPlatform {
	ePlatform_QQ, ePlatform_Weixin
}
