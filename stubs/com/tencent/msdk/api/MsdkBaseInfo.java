/*
 * Stand-in for Tencent MSDK (sign-in service), which can't be had here: the ids MSDK is
 * initialised with.
 */
package com.tencent.msdk.api;

public class MsdkBaseInfo {
	public String qqAppId = "";
	public String qqAppKey = "";
	public String wxAppId = "";
	public String msdkKey = "";
	public String offerId = "";
}
