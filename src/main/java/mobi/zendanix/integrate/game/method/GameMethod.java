/*
 * Connects the shared game-channel base class to the MSDK login library and the Unipay payment
 * library. applicationInit reads the app ids into static fields, and init, login verification and
 * all three server requests read them from there. Login opens a chooser activity, and
 * onActivityResult turns its answer into a WeChat or QQ login; loginVerify then reports the
 * session to the server. For payment, JudgeManager picks the route: code 1 stores the order, asks
 * the server for an order id, launches Unipay and reports the Unipay result back through the same
 * server call, while any other code goes to JudgePayManager. pendingPayInfo, orderId and
 * msdkUserInfo are static state that these steps share.
 */
package mobi.zendanix.integrate.game.method;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import com.bramelio.plugin.inner_plugin.qqwp.progress.LoadingDialog;
import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.tools.Logger;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBackPro;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;
import com.tencent.unipay.plugsdk.UnipayResponse;
import com.tencent.unipay.request.UnipayGameRequest;

import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.UserInfo;
import mobi.zendanix.integrate.http.HttpCallback;
import mobi.zendanix.integrate.http.HttpRequest;
import mobi.zendanix.integrate.model.LoginResult;
import mobi.zendanix.integrate.model.parser.LoginResultParser;
import mobi.zendanix.integrate.util.DeviceInfo;
import mobi.zendanix.integrate.util.LogUtil;
import mobi.zendanix.integrate.util.StringUtil;
import mobi.zendanix.judge.JudgeManager;
import mobi.zendanix.judge.JudgePayManager;
import mobi.zendanix.judge.JudgeResultListener;
import mobi.zendanix.judge.pay.PayCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifecycle hooks call the base class first and then pass the same event to WGPlatform, so MSDK
 * sees every resume, pause, stop, restart, destroy and new intent of the host activity.
 */
public class GameMethod extends DefaultGameMethod {

	/**
	 * Sent as "input_type" in checkUserBalance: this value asks the server for an order id, and
	 * its reply is acted on.
	 */
	private static final int INPUT_TYPE_PAY = 1;
	/**
	 * This value reports a finished Unipay payment; the server's reply is only logged.
	 */
	private static final int INPUT_TYPE_CALLBACK = 2;
	/**
	 * Set only on the Tencent route in pay; checkUserBalance and launchUnipayPay read it without a
	 * null check, so it must be set before either runs, while msdkActive checks for null.
	 */
	private static PayInfo pendingPayInfo;
	/**
	 * Copied into request.isCanChange for each Unipay launch.
	 */
	public static boolean isChange = false;
	/**
	 * Sent as the Unipay zoneId; nothing here changes it from "1".
	 */
	public static String zoneId = "1";
	public static String qqAppId = "";
	public static String qqAppKey = "";
	public static String wxAppId = "";
	public static String msdkKey = "";
	public static String offerId = "";
	/**
	 * Holds the MSDK session values sent to the server and to Unipay; clearLoginState empties it,
	 * and initUnipay reloads it from the stored user when it is null or its token, user id or key
	 * is empty.
	 */
	public static MsdkUserInfo msdkUserInfo = new MsdkUserInfo();
	/**
	 * Filled from the order reply and sent back as "order_id" only with callback reports; it is
	 * not reset between payments, so it keeps the last order id received.
	 */
	private static String orderId = "";
	/**
	 * Replaced with a new UnipayPlugAPI on every launchUnipayPay.
	 */
	private UnipayPlugAPI unipayApi = null;

	/**
	 * The context is ignored; callers go through getInstance.
	 */
	private GameMethod(Context context) {

	}

	/**
	 * The first call creates the instance in the inherited instance field, and later calls return
	 * that object whatever context they pass.
	 */
	public static DefaultGameMethod getInstance(Context context) {
		if (instance == null) {
			instance = new GameMethod(context);
		}
		return instance;
	}

	@Override
	public String getChannelLabel() {
		return "tx_msdk";
	}

	@Override
	public String getVersion() {
		return "2.8.2";
	}

	/**
	 * Each getString throws when its key is absent, and the catch stops the remaining reads: if
	 * OFFER_ID is missing, the three ids and msdkKey are set, offerId stays "", and DOMAIN_NAME
	 * and changeUrl are skipped.
	 */
	@Override
	public void applicationInit(Context context) {
		super.applicationInit(context);
		try {
			qqAppId = config.getString("QQ_APP_ID").trim();
			qqAppKey = config.getString("QQ_APP_KEY").trim();
			wxAppId = config.getString("WX_APP_ID").trim();
			msdkKey = config.getString("MSDK_KEY").trim();
			offerId = config.getString("OFFER_ID").trim();
			YSDKConstants.DOMAIN_NAME = config.getString("SM_SERVICE_NAME").trim();
			YSDKConstants.changeUrl();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void init(Activity activity) {
		super.init(activity);

		// Needs applicationInit to have run first; otherwise every id here is still "" and is
		// passed through as is.
		registerAppId(activity, qqAppId);
		MsdkBaseInfo baseInfo = new MsdkBaseInfo();
		baseInfo.qqAppId = qqAppId;
		baseInfo.qqAppKey = qqAppKey;
		baseInfo.wxAppId = wxAppId;
		baseInfo.msdkKey = msdkKey;
		baseInfo.offerId = offerId;
		WGPlatform.Initialized(activity, baseInfo); // 接口初始化
		WGPlatform.WGSetPermission(16777215);
		// The observer gets loginListener, so MSDK login results reach the game through the same
		// listener as the chooser's cancel and failure.
		WGPlatform.WGSetObserver(new MsdkCallback(activity, this, loginListener));
		// handleCallback runs here only for launch intents that did not come from the hall.
		if (WGPlatform.wakeUpFromHall(activity.getIntent())) {
			Logger.d("LoginPlatform is Hall");
		} else {
			Logger.d("LoginPlatform is not Hall");
			// 手Q平台从厅外被拉起
			WGPlatform.handleCallback(activity.getIntent());
		}
		
		//初始化成功
		initListener.onInitSuccess();

	}

	@Override
	public void login(Activity activity) {
		super.login(activity);
		// The old session, the stored user and the MSDK login are wiped before the chooser opens,
		// so a new login never starts on top of an old one.
		clearLoginState(activity);
		Intent intent = new Intent();
		intent.setClass(activity, GameLoginActivity.class);
		activity.startActivityForResult(intent, 3360);
	}

	@Override
	public void logout(Activity activity) {
		// Local state and MSDK logout are cleared before the base class handles the logout.
		clearLoginState(activity);
		super.logout(activity);
	}

	/**
	 * 清空登录状态
	 * 
	 * @param activity
	 */
	private void clearLoginState(Activity activity) {
		msdkUserInfo.clear();
		// The stored copy is cleared as well; otherwise initUnipay could reload the previous user
		// from it.
		MsdkUserInfo.clearUser(activity);
		setLoginAccount("");
		WGPlatform.WGLogout();
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		super.onActivityResult(activity, requestCode, resultCode, data);

		LogUtil.w("MSDK onActivityResult");

		Log.i("MsdkDebug", "MSDK onActivityResult");
		
		Log.i("MsdkDebug", "MSDK requestCode " + requestCode);
		Log.i("MsdkDebug", "MSDK resultCode " + resultCode);
		 

		// 3360 must match the request code used in login(). The chooser's result_key picks WeChat
		// or QQ, or cancels. A missing extra defaults to 0, so it falls into QQ login.
		if (3360 == requestCode && GameLoginActivity.RESULT_CHOSEN == resultCode) {

			// Only LOGIN_WX, LOGIN_QQ and LOGIN_CANCEL are handled; any other value reports
			// failure code -1.
			int result = data.getIntExtra("result_key", 0);

			Log.i("MsdkDebug", "MSDK result " + result );
			if (result == GameLoginActivity.LOGIN_WX) {
				WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
			} else if (result == GameLoginActivity.LOGIN_QQ) {
				WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
			} else if (result == GameLoginActivity.LOGIN_CANCEL) {
				loginListener.onLoginCancel();
			} else {
				loginListener.onLoginFailed(-1, "未知异常");// 未知异常
			}
		}

		// Every activity result reaches MSDK, including the chooser's own request code, so login
		// results that MSDK returns through activities are not lost.
		WGPlatform.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		WGPlatform.onResume();
	}

	@Override
	public void onRestart(Activity activity) {
		super.onRestart(activity);
		WGPlatform.onRestart();
	}

	@Override
	public void onPause(Activity activity) {
		super.onPause(activity);
		WGPlatform.onPause();
	}

	@Override
	public void onStop(Activity activity) {
		super.onStop(activity);
		WGPlatform.onStop();
	}

	@Override
	public void onDestroy(Activity activity) {
		super.onDestroy(activity);
		WGPlatform.onDestory(activity);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		super.onNewIntent(activity, intent);
		// This call runs for every new intent, before the hall check below.
		WGPlatform.handleCallback(intent);
		if (WGPlatform.wakeUpFromHall(intent)) {
			Logger.d("LoginPlatform is Hall");
		} else {
			Logger.d("LoginPlatform is not Hall");
			// 手Q平台从厅外被拉起
			WGPlatform.handleCallback(intent);
		}
	}

	@Override
	public void pay(final Activity activity, final PayInfo payInfo) {
		// The decision uses the game id, packet id, current account and the label "tx_msdk";
		// judgeResult picks the payment route.
		JudgeManager.judge(activity,
				Constants.ZENDANIX_GAME_ID + "", Constants.ZENDANIX_PACKET_ID + "",
				getLoginAccount(), getChannelLabel(), new JudgeResultListener() {

					@Override
					public void judgeResult(int code, String payWays) {
						if (code == 1) {
							// 走腾讯支付：先向服务器取订单号
							pendingPayInfo = payInfo;
							checkUserBalance(activity, INPUT_TYPE_PAY, null);
						} else {
							// Any code other than 1 sends payWays, as returned, to
							// JudgePayManager.
							submitPayment(activity, payInfo, payWays);
						}
					}
				});
	}

	private void submitPayment(final Activity activity,
			final PayInfo payInfo, String payWays) {
		String coinName = payInfo.getCoinName(); // 货币名称
		int totalFee = payInfo.getTotalFee(); // 消费金额
		String cpOrderId = payInfo.getCpOrderId(); // 游戏厂商订单号
		int ratio = payInfo.getRatio(); // 兑换比例
		int gameServerId = payInfo.getGameServerId();
		// Constants.DEVICE_ID is the value loginVerify stored on success; each of the three
		// PayCallback outcomes goes straight to the matching payListener method.
		JudgePayManager.pay(activity, Constants.DEVICE_ID, Constants.ZENDANIX_GAME_ID + "", Constants.ZENDANIX_PACKET_ID
				+ "", getLoginAccount(), coinName, totalFee, cpOrderId, ratio,
				gameServerId, payWays, new PayCallback() {

					@Override
					public void onPayFinished() {
						payListener.onPaySuccess();
					}

					@Override
					public void onPayCancelled() {
						payListener.onPayCancel();
					}

					@Override
					public void onPayFailed(int code, String msg) {
						payListener.onPayFailed(code, msg);
					}
				});
	}

	void initUnipay(Activity activity) {

		// If the user was never loaded, or any of the access token, user id or user key is empty,
		// the whole object is replaced by the stored user.
		if (msdkUserInfo == null) {
			msdkUserInfo = MsdkUserInfo.getUser(activity);
		} else {
			if (StringUtil.isEmpty(msdkUserInfo.getAccessToken())
					|| StringUtil.isEmpty(msdkUserInfo.getUserId())
					|| StringUtil.isEmpty(msdkUserInfo.getUserKey())) {
				msdkUserInfo = MsdkUserInfo.getUser(activity);
			}
		}

		unipayApi = new UnipayPlugAPI(activity);
		
		// 调试的时候可以打开
		unipayApi.setLogEnable(true);
	}

	/**
	 * Called only after the server has returned an order id; pendingPayInfo must already be set.
	 */
	protected void launchUnipayPay(Activity activity) {
		initUnipay(activity);
		UnipayGameRequest request = new UnipayGameRequest();

		request.offerId = offerId;
		request.openId = msdkUserInfo.getUserId();
		request.openKey = msdkUserInfo.getUserKey();
		request.sessionId = msdkUserInfo.getSessionId();
		request.sessionType = msdkUserInfo.getSessionType();
		request.pf = msdkUserInfo.getPf();
		request.pfKey = msdkUserInfo.getPfKey();
		request.acctType = "common";
		request.zoneId = zoneId;
		request.resId = 0;
		request.isCanChange = isChange;

		// The amount Unipay receives is fee times ratio as a string: a total fee of 6 with ratio
		// 10 gives "60", shown in the coin name given as unit.
		request.saveValue = pendingPayInfo.getTotalFee()
				* pendingPayInfo.getRatio() + "";
		request.extendInfo.unit = pendingPayInfo.getCoinName();

		// The user key and pfKey are printed as "***" in this log.
		Log.i("TencentPay", "userId, userKey, sessionId, sessionType, zoneId, pf, pfKey, acctType===="
					+ msdkUserInfo.getUserId() + "," 
					+ "***" + "," 
					+ msdkUserInfo.getSessionId() + ","
					+ msdkUserInfo.getSessionType() + ","
					+ "1" + "," 
					+ msdkUserInfo.getPf() + "," 
					+ "***" + ","
					+ "common");
		
		
		Log.i("TencentPay", msdkUserInfo.toString());
		
		unipayApi.LaunchPay(request, new MsdkPayCallback(activity));
	}

	/**
	 * Binder stub that Unipay calls when a purchase needs login or has finished.
	 */
	class MsdkPayCallback extends IUnipayServiceCallBackPro.Stub {
		private Activity activity;

		public MsdkPayCallback(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void UnipayNeedLogin() throws RemoteException {
			LogUtil.w("UnipayNeedLogin");

			logoutListener.onLogoutSuccess();
		}

		@Override
		public void UnipayCallBack(UnipayResponse unipayResponse)
				throws RemoteException {
			// The result is reported to the server before the game is told; the reply to this
			// report is only logged.
			checkUserBalance(activity, INPUT_TYPE_CALLBACK, unipayResponse);
			
			LogUtil.w("UnipayPlugAPIUnipayCallBack \n\nresultCode = "
					+ unipayResponse.resultCode
					+ "\npayChannel = "
					+ unipayResponse.payChannel
					+ "\npayState = "
					+ unipayResponse.payState
					+ "\nproviderState = "
					+ unipayResponse.provideState
					+ "\nsavetype = "
					+ unipayResponse.extendInfo);
			// Result code 0 means success and 2 means cancel; any other code, for example -1,
			// becomes onPayFailed(-1, resultMsg).
			switch (unipayResponse.resultCode) {
			case 0: {
				payListener.onPaySuccess();
			}
				break;
			case 2: {
				payListener.onPayCancel();
			}
				break;
			default: {
				payListener.onPayFailed(unipayResponse.resultCode,
						unipayResponse.resultMsg);
			}
			}
		}

	}

	/**
	 * Sends device ids, app ids and the current MSDK session to the login check endpoint;
	 * loginTimes is passed through unchanged.
	 */
	public void loginVerify(final Activity activity, String user_id,
			final int loginTimes) {
		DeviceInfo info = getDeviceInfo(activity);
		HttpRequest<LoginResult> request = new HttpRequest<LoginResult>(
				activity, new LoadingDialog(activity),
				new LoginResultParser(),
				new HttpCallback<LoginResult>() {

					@Override
					public void onSuccess(LoginResult result) {
						// Kept globally because later payment calls send it as the device id.
						Constants.DEVICE_ID = result.getDeviceId();
						setLoginAccount(result.getLoginAccount());

						UserInfo userInfo = new UserInfo();
						userInfo.setLoginAccount(result.getLoginAccount());
						// The channel label and session id come from the server reply, not from
						// MSDK.
						userInfo.setChannelLabel(instance.getChannelLabel());
						userInfo.setSessionId(result.getSessionId());
						debug("获取验证成功：" + userInfo.toString());
						loginListener.onLoginSuccess(userInfo);
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						debug("获取验证失败：" + errorCode + "，" + errorMessage);
						loginListener.onLoginFailed(errorCode, errorMessage);
					}
				});

		// If a put throws, the catch only prints, and the request still goes out with the fields
		// added so far.
		JSONObject data = new JSONObject();
		try {
			data.put("login_times", loginTimes);
			data.put("imsi", info.getImsi());
			data.put("imei", info.getImei());
			data.put("mac", info.getMac());
			data.put("app_id", qqAppId);
			data.put("packet_id", Constants.ZENDANIX_PACKET_ID);
			data.put("game_id", Constants.ZENDANIX_GAME_ID);
			data.put("channel_label", instance.getChannelLabel());
			data.put("user_id", user_id);
			data.put("pay_token", msdkUserInfo.getUserKey());
			data.put("pf", msdkUserInfo.getPf());
			data.put("pf_key", msdkUserInfo.getPfKey());
			data.put("open_key", msdkUserInfo.getAccessToken());
			data.put("session_id", msdkUserInfo.getSessionId());
			data.put("session_type", msdkUserInfo.getSessionType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		request.execute(new String[] {
				YSDKConstants.LOGIN_VERIFY, data.toString() });
	}

	/**
	 * One server call handles two jobs, chosen by inputType: asking for an order before Unipay
	 * opens, and reporting Unipay's result after it closes.
	 */
	private void checkUserBalance(final Activity activity,
			final int inputType, final UnipayResponse unipayResponse) {
		// No loading dialog is passed, unlike the login calls.
		HttpRequest<PayRequestResult> request = new HttpRequest<PayRequestResult>(
				activity, null, new PayRequestParser(),
				new HttpCallback<PayRequestResult>() {

					@Override
					public void onSuccess(PayRequestResult result) {
						// Only the order request acts on the reply. For a callback report the
						// reply is just logged, and so is a failure.
						if (inputType == INPUT_TYPE_PAY && result != null) {
							// An empty order id is treated as failure, using the reply's result
							// code with the message "获取订单失败".
							if (!StringUtil.isEmpty(result.getOrderId())) {
								orderId = result.getOrderId();
								// Unipay opens only after an order id has been stored, so the
								// later callback report can return it.
								launchUnipayPay(activity);
							} else {
								payListener.onPayFailed(result
										.getResult(),
										"获取订单失败");
							}
						}
						LogUtil.w(String.valueOf(result));
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						LogUtil.w("errorCode:" + errorCode + "--errorMessage:" + errorMessage);
						// Failures of a callback report are only logged, because the game has
						// already been or will be told by MsdkPayCallback.
						if (inputType == INPUT_TYPE_PAY) {
							payListener.onPayFailed(errorCode, errorMessage);
						}
					}
				});
		JSONObject data = new JSONObject();
		try {
			data.put("input_type", inputType);
			data.put("device_id", Constants.DEVICE_ID);
			data.put("packet_id", Constants.ZENDANIX_PACKET_ID);
			data.put("game_id", Constants.ZENDANIX_GAME_ID);
			data.put("channel_label", instance.getChannelLabel());
			// Always sent empty from this method.
			data.put("channel_order_id", "");
			data.put("app_id", qqAppId);
			// pendingPayInfo is read without a null check, so this method runs only after pay has
			// chosen the Tencent route.
			data.put("game_server_id", pendingPayInfo.getGameServerId());
			data.put("cp_order_id", pendingPayInfo.getCpOrderId());
			data.put("user_id", getLoginAccount());
			data.put("amount", pendingPayInfo.getTotalFee());
			data.put("ratio", pendingPayInfo.getRatio());
			data.put("coin_name", pendingPayInfo.getCoinName());
			data.put("pay_token", msdkUserInfo.getUserKey());
			data.put("pf", msdkUserInfo.getPf());
			data.put("pf_key", msdkUserInfo.getPfKey());
			data.put("open_key", msdkUserInfo.getAccessToken());
			data.put("session_id", msdkUserInfo.getSessionId());
			data.put("session_type", msdkUserInfo.getSessionType());
			data.put("open_id", msdkUserInfo.getUserId());
			// The Unipay fields appear only on callback reports; order requests pass null.
			if (unipayResponse != null) {
				data.put("resultCode", unipayResponse.resultCode);
				data.put("payChannel", unipayResponse.payChannel);
				data.put("payState", unipayResponse.payState);
				data.put("provideState", unipayResponse.provideState);
				data.put("saveNum", unipayResponse.realSaveNum);
				data.put("resultMsg", unipayResponse.resultMsg);
				data.put("extendInfo", unipayResponse.extendInfo);
			}
			// Order requests never carry an order id, even when one is left over from an earlier
			// payment.
			if (!StringUtil.isEmpty(orderId) && inputType == INPUT_TYPE_CALLBACK) {
				data.put("order_id", orderId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		request.execute(new String[] {
				YSDKConstants.PAY_REQUEST,
				data.toString() });
	}

	/**
	 * Submits the current MSDK tokens to the activity endpoint; the result is only logged.
	 */
	public void msdkActive(Activity activity) {
		HttpRequest<LoginResult> request = new HttpRequest<LoginResult>(
				activity, new LoadingDialog(activity),
				new LoginResultParser(),
				new HttpCallback<LoginResult>() {

					@Override
					public void onSuccess(LoginResult result) {
						debug("提交token成功：" + result);
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						debug("提交token失败：" + errorCode + "，" + errorMessage);
					}
				});

		JSONObject data = new JSONObject();
		try {
			data.put("app_id", qqAppId);
			data.put("packet_id", Constants.ZENDANIX_PACKET_ID);
			data.put("game_id", Constants.ZENDANIX_GAME_ID);
			data.put("channel_label", instance.getChannelLabel());
			data.put("user_id", msdkUserInfo.getUserId());
			data.put("pay_token", msdkUserInfo.getUserKey());
			data.put("pf", msdkUserInfo.getPf());
			data.put("pf_key", msdkUserInfo.getPfKey());
			data.put("open_key", msdkUserInfo.getAccessToken());
			data.put("session_id", msdkUserInfo.getSessionId());
			data.put("session_type", msdkUserInfo.getSessionType());
			// The game server id is added only once a Tencent-route payment has set pendingPayInfo
			// during this process.
			if (pendingPayInfo != null) {
				data.put("game_server_id", pendingPayInfo.getGameServerId());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		request.execute(new String[] {
				YSDKConstants.ACTIVITY, data.toString() });
	}

}
