/*
 * Stand-in for Tencent MSDK (sign-in service), which can't be had here: the login result handed
 * to the observer. flag 0 is a login, any other flag a failure described by desc.
 */
package com.tencent.msdk.api;

import com.tencent.msdk.consts.EPlatform;

public class LoginRet {
	public int flag;
	public String desc = "";
	public EPlatform platform;
	public String open_id = "";
	public String access_token = "";
	public String pay_token = "";
	public String pf = "";
	public String pf_key = "";
}
