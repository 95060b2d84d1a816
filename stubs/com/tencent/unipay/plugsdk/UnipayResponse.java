/*
 * Stand-in for Tencent Unipay (billing service), which can't be had here: a payment's answer.
 * resultCode 0 is paid, 2 cancelled, anything else failed with resultMsg.
 */
package com.tencent.unipay.plugsdk;

public class UnipayResponse {
	public int resultCode;
	public String resultMsg = "";
	public int payChannel;
	public int payState;
	public int provideState;
	public int realSaveNum;
	public String extendInfo = "";
}
