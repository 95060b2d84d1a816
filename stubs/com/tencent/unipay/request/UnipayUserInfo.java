/*
 * Stand-in for Tencent Unipay (billing service), which can't be had here: the payer.
 */
package com.tencent.unipay.request;

public class UnipayUserInfo {
}
