/*
 * Stand-in for Tencent Unipay (billing service), which can't be had here. LaunchPay asks for login
 * when the request carries no open id, and otherwise answers unpaid (result code -1); only a
 * test's own call to setResultCode gives another answer, such as 0 (paid) or 2 (cancelled).
 */
package com.tencent.unipay.plugsdk;

import android.app.Activity;
import android.os.RemoteException;
import android.util.Log;

import com.tencent.unipay.request.UnipayGameRequest;

public class UnipayPlugAPI {
	public static final int UNPAID = -1;
	private static int resultCode = UNPAID;
	private boolean logEnable;

	public UnipayPlugAPI(Activity activity) {
	}

	public static void setResultCode(int code) {
		resultCode = code;
	}

	public void setLogEnable(boolean enable) {
		logEnable = enable;
	}

	public void LaunchPay(UnipayGameRequest request, IUnipayServiceCallBackPro callback) {
		try {
			if (request.openId == null || request.openId.isEmpty()) {
				callback.UnipayNeedLogin();
				return;
			}
			UnipayResponse response = new UnipayResponse();
			response.resultCode = resultCode;
			response.resultMsg = resultCode == UNPAID ? "not paid (billing stand-in)" : "";
			response.realSaveNum = resultCode == 0 ? Integer.parseInt(request.saveValue) : 0;
			response.extendInfo = request.extendInfo.unit;
			if (logEnable) {
				Log.i("Unipay", "pay " + request.saveValue + " " + request.extendInfo.unit
						+ " for " + request.openId + ": " + resultCode);
			}
			callback.UnipayCallBack(response);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
