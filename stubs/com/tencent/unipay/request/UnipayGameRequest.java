/*
 * Stand-in for Tencent Unipay (billing service), which can't be had here: a game coin payment.
 */
package com.tencent.unipay.request;

public class UnipayGameRequest {
	public String offerId;
	public String openId;
	public String openKey;
	public String sessionId;
	public String sessionType;
	public String pf;
	public String pfKey;
	public String acctType;
	public String zoneId;
	public int resId;
	public boolean isCanChange;
	public String saveValue;
	public ExtendInfo extendInfo = new ExtendInfo();

	public static class ExtendInfo {
		public String unit;
	}
}
