/*
 * Connects the game framework's login, payment and lifecycle hooks to the YSDK client and to the
 * game's own server. Login first checks YSDK's stored record: a valid one goes straight to server
 * verification, and otherwise a chooser activity picks QQ or WeChat, with YSDK reporting back
 * through the listener set in onCreate. Payment is two server round trips around one recharge: an
 * order request, then the YSDK recharge once an order ID returns, then a report of the recharge
 * outcome. Login data, pay data and the order ID sit in static fields that all of these requests
 * read, so pay requests carry the account and tokens only after login has set them.
 */
package mobi.zendanix.integrate.game.method;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import mobi.zendanix.integrate.ui.loading.LoadingHelper;
import mobi.zendanix.integrate.http.HttpCallback;
import mobi.zendanix.integrate.http.HttpRequest;
import mobi.zendanix.integrate.model.LoginResult;
import mobi.zendanix.integrate.model.parser.LoginResultParser;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.UserInfo;
import mobi.zendanix.integrate.util.Logger;
import mobi.zendanix.integrate.util.DeviceInfo;
import mobi.zendanix.integrate.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseGameMethod extends DefaultGameMethod {

    /**
     * Sent as input_type so the server can tell an order request (1) from a report of the recharge
     * outcome (2); requestPayOrder also uses it to decide whether failures reach payCallback.
     */
    protected static final int PAY_TYPE_ORDER = 1; // 请求支付订单
    protected static final int PAY_TYPE_RESULT = 2; // 支付结果
    /**
     * Passed as the isCanChange argument of every recharge.
     */
    public static boolean isChange = false; // 是否可以使用其他支付渠道
    /**
     * Default partition sent as the recharge zone; startRecharge reads it on each call.
     */
    public static String zoneId = "1"; // 分区ID
    /**
     * Filled from config in applicationInit; these stay empty if that read fails before reaching
     * them.
     */
    public static String qqAppId = "";
    public static String qqAppKey = "";
    public static String wxAppId = "";
    public static String offerId = "";
    /**
     * Set by pay and read by startRecharge, requestPayOrder and ysdkActive; being static, the data
     * from the latest pay call is what all of them use.
     */
    protected static PayInfo payInfo;
    /**
     * Order ID from the server's order response, attached only when the outcome is reported.
     */
    protected static String orderId = "";
    /**
     * True only once the chooser has started a QQ or WeChat login; login and logout reset it.
     */
    public static boolean isClickLogin = false;
    /**
     * Login record shared by all server requests; replaced by getUserLoginRet or setData and set
     * to null by logout.
     */
    private static UserLoginRet userLoginRet;
    /**
     * Counts of logins applied through setData for each platform, sent with every verification.
     */
    private static int qqLoginTimes = 0;
    private static int wxLoginTimes = 0;
    /**
     * Platform labels set in setData; both stay empty until a QQ or WeChat login record is
     * applied.
     */
    private String sessionId = "";
    private String sessionType = "";

    /**
     * Takes a context but keeps none of it; instances are obtained through getInstance.
     */
    protected BaseGameMethod(Context context) {
    }

    /**
     * 读取YSDK本地保存的登录记录
     *
     * @return 登录记录是否有效
     */
    public boolean getUserLoginRet() {
        // A fresh record object is filled by YSDK on each call, so the shared record is replaced
        // even when the new one turns out invalid.
        userLoginRet = new UserLoginRet();
        // The returned platform is only logged; setData later reads the record's own platform
        // field instead.
        int platform = YSDKApi.getLoginRecord(userLoginRet);
        Logger.info(userLoginRet.toString());
        Logger.info("platform " + platform + " userLoginRet.platform " + userLoginRet.platform);
        // Flag 0 marks a usable record; any other flag returns false, which sends login to the
        // chooser screen.
        if (userLoginRet.flag == 0) {
            return true;
        }
        return false;
    }

    /**
     * Creates the shared instance on the first call and returns the same one afterwards; the
     * instance field is inherited from the parent class.
     */
    public static DefaultGameMethod getInstance(Context context) {
        if (instance == null) {
            instance = new BaseGameMethod(context);
        }
        return instance;
    }

    @Override
    public String getChannelLabel() {
        // Sent as channel_label in every server request and set on the UserInfo handed to the
        // login callback.
        return "ysdk";
    }

    @Override
    public String getVersion() {
        return YSDKApi.getVersion();
    }

    @Override
    protected void init(Activity activity) {
        // YSDK is set up before the parent's init, using the QQ app ID read in applicationInit, so
        // applicationInit must run first or an empty ID is passed.
        initYsdk(activity, BaseGameMethod.qqAppId);
        super.init(activity);
    }


    @Override
    public void applicationInit(Context context) {
        // The config values below are read only after the parent's applicationInit returns.
        // getString throws on a missing key, so any keys after it keep their previous values and
        // the exception is just printed.
        super.applicationInit(context);
        try {
            BaseGameMethod.qqAppId = config.getString("QQ_APP_ID").trim();
            BaseGameMethod.qqAppKey = config.getString("QQ_APP_KEY").trim();
            BaseGameMethod.wxAppId = config.getString("WX_APP_ID").trim();
            BaseGameMethod.offerId = config.getString("OFFER_ID").trim();
            // changeUrl runs right after the domain is assigned so that it sees the new value.
            YSDKConstants.DOMAIN_NAME = config
                    .getString("SM_SERVICE_NAME").trim();
            YSDKConstants.changeUrl();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void login(Activity activity) {
        // The parent's login runs first, then the stored YSDK record decides which path is taken.
        super.login(activity);
        // With a valid stored record the chooser screen is skipped and the server check runs at
        // once; setData must run first so session fields and login counters match the platform.
        if (getUserLoginRet()) {
            setData(userLoginRet);
            loginVerify(activity);
        } else {
            // Reset here and set again only when the chooser starts a platform login.
            isClickLogin = false;
            Intent intent = new Intent();
            intent.setClass(activity, GameLoginActivity.class);
            // Request code 3360 must match the check in onActivityResult, which also expects
            // the chooser's result code.
            activity.startActivityForResult(intent, 3360);
        }
    }

    @Override
    public void logout(Activity activity) {
        // YSDK is signed out and the local record and account are cleared before the parent's
        // logout runs.
        YSDKApi.logout();
        userLoginRet = null;
        setLoginAccount(null);
        isClickLogin = false;
        super.logout(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        // Every result is forwarded to YSDK, whatever its request code, before the chooser check
        // below.
        YSDKApi.onActivityResult(requestCode, resultCode, data);
        Logger.info("YSDK onActivityResult");
        Log.i("debug", "YSDK onActivityResult");
        Log.i("debug", "YSDK requestCode " + requestCode);
        Log.i("debug", "YSDK resultCode " + resultCode);

        // 登录方式选择页面的返回结果
        if (3360 == requestCode
                && GameLoginActivity.RESULT_CHOSEN == resultCode) {
            // Default 0 means a missing result_key is treated as a QQ choice. data is used without
            // a null check when the chooser's result arrives.
            int result = data.getIntExtra("result_key", 0);
            Log.i("WYJ", "YSDK result " + result);
            // The chooser's result_key starts WeChat or QQ login or reports a cancel; any other value
            // is reported as login failure with code -1.
            if (result == GameLoginActivity.LOGIN_WX) { // 微信
                YSDKApi.login(ePlatform.WX);
                // The login outcome arrives later through the user listener set in onCreate.
                isClickLogin = true;
            } else if (result == GameLoginActivity.LOGIN_QQ) { // QQ
                YSDKApi.login(ePlatform.QQ);
                isClickLogin = true;
            } else if (result == GameLoginActivity.LOGIN_CANCEL) { // 取消
                loginCallback.onLoginCancel();
            } else {
                loginCallback.onLoginFailed(-1, "未知异常");
            }
        }
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        // YSDK's onCreate runs before handleIntent and before the listeners are set below.
        YSDKApi.onCreate(activity);
        // 处理Intent保存的平台信息
        YSDKApi.handleIntent(activity.getIntent());
        // Two separate YSDKCallback objects serve the user and Bugly listeners; init success is
        // reported straight after, without waiting on any YSDK reply.
        YSDKApi.setUserListener(new YSDKCallback(this, activity));
        YSDKApi.setBuglyListener(new YSDKCallback(this, activity));
        sdkCallback.onInitSuccess();
    }

    @Override
    public void onResume(Activity activity) {
        // Each lifecycle hook calls the parent first, then forwards the same event to YSDK.
        super.onResume(activity);
        YSDKApi.onResume(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        YSDKApi.onRestart(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        YSDKApi.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        YSDKApi.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        YSDKApi.onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        // A new intent is handed to YSDK the same way as the launch intent in onCreate.
        YSDKApi.handleIntent(intent);
    }

    @Override
    public void pay(final Activity activity, final PayInfo payInfo) {
        // Stored before the order request because the request body and the later recharge both
        // read payInfo.
        this.payInfo = payInfo;
        Logger.info("payInfo " + payInfo.toString());
        // 请求自己的服务器生成订单
        requestPayOrder(activity, PAY_TYPE_ORDER, null);
    }

    /*
     * 发起支付(米大师支付)。
     */
    protected void startRecharge(final Activity activity) {
        // This local copy shadows the static field of the same name.
        String zoneId = BaseGameMethod.zoneId; // 分区ID
        // The amount handed to YSDK is the total fee times the ratio, turned into a string; for
        // example a fee of 6 and a ratio of 10 gives "60" when both are integers.
        String saveValue = "" + (payInfo.getTotalFee() * payInfo.getRatio());
        boolean isCanChange = BaseGameMethod.isChange; // 用户是否可以使用其他支付渠道
        String extra = ""; // 应用方的透传信息
        if (payInfo.getExt() != null) {
            // The extension object is sent in its string form, or as an empty string when there is
            // none.
            extra = payInfo.getExt().toString();
        }
        YSDKApi.recharge(zoneId, saveValue, isCanChange, null, extra,
                new PayListener() {

                    @Override
                    public void OnPayNotify(PayRet ret) {
                        // The outcome is reported to the server on every notify, before the game's
                        // pay callback is chosen below.
                        requestPayOrder(activity, PAY_TYPE_RESULT, ret);
                        // When ret is 0, payState decides the callback: 0 succeeds, 1 cancels, 2
                        // fails, and -1 only logs. A nonzero ret cancels on flag 4001 and fails
                        // otherwise.
                        if (ret.ret == 0) {
                            switch (ret.payState) {
                                case -1:
                                    Logger.info("用户支付结果未知，建议查询余额：" + ret.toString());
                                    break;
                                case 0:
                                    Logger.info("用户支付成功，支付金额" + ret.realSaveNum
                                            + ";使用渠道：" + ret.payChannel
                                            + ";发货状态：" + ret.provideState
                                            + ";业务类型：" + ret.extendInfo
                                            + ";建议查询余额：" + ret.toString());
                                    BaseGameMethod.this.payCallback.onPaySuccess();
                                    break;
                                case 1:
                                    Logger.info("用户取消支付：" + ret.toString());
                                    BaseGameMethod.this.payCallback.onPayCancel();
                                    break;
                                case 2:
                                    Logger.info("支付异常" + ret.toString());
                                    BaseGameMethod.this.payCallback.onPayFailed(-1, "支付异常");
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            switch (ret.flag) {
                                case 4001:
                                    Logger.info("用户取消支付：" + ret.toString());
                                    BaseGameMethod.this.payCallback.onPayCancel();
                                    break;
                                case 4002:
                                    Logger.info("支付失败，参数错误" + ret.toString());
                                    // Flag 4002 passes the flag itself as the failure code,
                                    // together with a parameter error message.
                                    BaseGameMethod.this.payCallback.onPayFailed(ret.flag, "支付失败，参数错误");
                                    break;
                                default:
                                    Logger.info("支付异常" + ret.toString());
                                    BaseGameMethod.this.payCallback.onPayFailed(ret.flag, "支付异常");
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * 登陆验证
     *
     * @param activity
     */
    public void loginVerify(Activity activity) {
        // Device data is read before the request is built so that IMSI, IMEI and MAC can go into
        // the body.
        final DeviceInfo deviceInfo = getDeviceInfo(activity);
        HttpRequest<LoginResult> loginRequestTask = new HttpRequest<LoginResult>(activity,
                new LoadingHelper(activity), new LoginResultParser(),
                new HttpCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult result) {
                        // On success the server's device ID and login account are stored, and the
                        // session ID given to the game comes from the server's reply, not from
                        // sessionId.
                        Constants.DEVICE_ID = result.getDeviceId();
                        BaseGameMethod.this.setLoginAccount(result.getLoginAccount());
                        UserInfo userInfo = new UserInfo();
                        userInfo.setLoginAccount(result.getLoginAccount());
                        userInfo.setChannelLabel(BaseGameMethod.instance.getChannelLabel());
                        userInfo.setSessionId(result.getSessionId());
                        debug("获取验证成功：" + userInfo.toString());
                        loginCallback.onLoginSuccess(userInfo);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        debug("获取验证失败：" + errorCode + "，" + errorMessage);
                        loginCallback.onLoginFailed(errorCode, errorMessage);
                    }
                });
        try {
            // Any exception while the body is built is only printed, and in that case neither
            // login callback runs.
            JSONObject json = YSDKConstants.getBaseHttpData(activity);
            // These counters only grow inside setData and are never reset.
            json.put("qq_login_times", qqLoginTimes);// qq 客户端登录次数
            json.put("wx_login_times", wxLoginTimes);// 微信 客户端登录次数
            json.put("imsi", deviceInfo.getImsi());
            json.put("imei", deviceInfo.getImei());
            json.put("mac", deviceInfo.getMacAddress());
            json.put("app_id", BaseGameMethod.qqAppId); // QQ的app Id配置
            json.put("channel_label", BaseGameMethod.instance.getChannelLabel());
            json.put("user_id", userLoginRet.open_id);
            if (userLoginRet != null) {
                json.put("token", userLoginRet.token); // QQ登陆的票据信息
                json.put("pf", userLoginRet.pf); // QQ/微信获取的pf值
                json.put("pf_key", userLoginRet.pf_key); // pfkey信息
                json.put("open_id", userLoginRet.open_id); // 用户的openID
                json.put("platform", userLoginRet.platform); // 平台信息，可以用来判断是QQ还是WX

                // sessionId and sessionType hold fixed labels chosen by platform in setData, not a
                // real session.
                json.put("session_id", sessionId);
                json.put("session_type", sessionType);
                // Access and pay tokens come from the YSDK record, alongside the fixed session
                // labels above.
                json.put("open_key", userLoginRet.getAccessToken());
                json.put("pay_token", userLoginRet.getPayToken());
            } else {
                debug("userLoginRet 为 null");
            }
            // Posted to the login verification endpoint as a JSON string; the callbacks above then
            // receive the parsed LoginResult.
            loginRequestTask.execute(YSDKConstants.LOGIN_VERIFY, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建订单
     *
     * @param activity
     * @param inputType
     * @param payRet
     */
    protected void requestPayOrder(final Activity activity, int inputType,
                                   PayRet payRet) {
        // Passes null where loginVerify passes a LoadingHelper.
        HttpRequest<PayRequestResult> payRequestTask = new HttpRequest<PayRequestResult>(
                activity, null, new PayRequestParser(),
                new HttpCallback<PayRequestResult>() {

                    @Override
                    public void onSuccess(PayRequestResult result) {
                        // Only an order response moves the flow on to the recharge; a response to
                        // a result report is just logged.
                        if (PAY_TYPE_ORDER == inputType && result != null) {
                            if (!StringUtil.isEmpty(result.getOrderId())) {
                                BaseGameMethod.orderId = result.getOrderId();
                                // 调用米大师支付
                                startRecharge(activity);
                            } else {
                                // A reply without an order ID fails the payment with the server's
                                // result code.
                                payCallback.onPayFailed(result.getResult(),
                                        "获取订单失败");
                            }
                        }
                        Logger.info(result.toString());
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        // A failed order request reaches payCallback; a failed result report is
                        // only logged.
                        Logger.info("errorCode:" + errorCode + "--errorMessage:"
                                + errorMessage);
                        if (PAY_TYPE_ORDER == inputType) {
                            payCallback.onPayFailed(errorCode, errorMessage);
                        }
                    }
                });
        try {
            JSONObject json = YSDKConstants.getBaseHttpData(activity);
            json.put("input_type", inputType); // type为1：获取订单，为2:支付结果
            // 游戏渠道标记
            json.put("channel_label",
                    BaseGameMethod.instance.getChannelLabel());
            // 渠道订单ID，留空
            json.put("channel_order_id", "");
            // 渠道AppId
            json.put("app_id", BaseGameMethod.qqAppId);
            // 区服ID
            json.put("game_server_id", payInfo.getGameServerId());
            // 商户订单ID
            json.put("cp_order_id", payInfo.getCpOrderId());
            // 渠道账号Id
            json.put("user_id", getLoginAccount());
            // 订单总金额
            json.put("amount", payInfo.getTotalFee());
            // 汇率
            json.put("ratio", payInfo.getRatio());
            // 游戏货币名称
            json.put("coin_name", payInfo.getCoinName());

            // Token fields go in only when a login record exists; without one only a debug line is
            // written and the request is still sent.
            if (userLoginRet != null) {
                json.put("token", userLoginRet.token); // QQ登陆的票据信息
                json.put("pf", userLoginRet.pf); // QQ/微信获取的pf值
                json.put("pf_key", userLoginRet.pf_key); // pfkey信息
                json.put("open_id", userLoginRet.open_id); // 用户的openID
                json.put("platform", userLoginRet.platform); // 平台信息，可以用来判断是QQ还是WX
                json.put("session_id", sessionId);
                json.put("session_type", sessionType);
                json.put("open_key", userLoginRet.getAccessToken());
                json.put("pay_token", userLoginRet.getPayToken());
            } else {
                debug("userLoginRet 为 null");
            }

            // Outcome fields are added only for a result report, since the order request passes
            // null here and OnPayNotify passes its PayRet.
            if (payRet != null) {
                // 支付渠道
                json.put("payChannel", payRet.payChannel);
                // 支付状态
                json.put("payState", payRet.payState);
                // 发货状态
                json.put("provideState", payRet.provideState);
                // 保存费用
                json.put("saveNum", payRet.realSaveNum);
                // 交易信息
                json.put("resultMsg", payRet.msg);
                // 业务类型
                json.put("extendInfo", payRet.extendInfo);
            }
            // orderId is static and is never cleared, so it stays set after one payment.
            if (!StringUtil.isEmpty(orderId) && inputType == PAY_TYPE_RESULT) {
                // 上报支付结果时附带订单ID
                json.put("order_id", orderId);
            }
            payRequestTask.execute(YSDKConstants.PAY_REQUEST, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 渠道激活
     *
     * @param activity
     */
    public void ysdkActive(final Activity activity) {
        // Sends the login record's tokens to the activation endpoint; both outcomes are only
        // logged and no game callback runs.
        HttpRequest<LoginResult> active = new HttpRequest<LoginResult>(activity,
                new LoadingHelper(activity), new LoginResultParser(),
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

        try {
            JSONObject json = YSDKConstants.getBaseHttpData(activity);

            json.put("app_id", BaseGameMethod.qqAppId); // QQ的app Id配置
            // 游戏渠道标记
            json.put("channel_label",
                    BaseGameMethod.instance.getChannelLabel());
            if (userLoginRet != null) {
                json.put("user_id", userLoginRet.open_id);
                json.put("token", userLoginRet.token); // QQ登陆的票据信息
                json.put("pf", userLoginRet.pf); // QQ/微信获取的pf值
                json.put("pf_key", userLoginRet.pf_key); // pfkey信息
                json.put("open_id", userLoginRet.open_id); // 用户的openID
                json.put("platform", userLoginRet.platform); // 平台信息，可以用来判断是QQ还是WX
                json.put("session_id", sessionId);
                json.put("session_type", sessionType);
                json.put("open_key", userLoginRet.getAccessToken());
                json.put("pay_token", userLoginRet.getPayToken());
            } else {
                debug("userLoginRet 为 null");
            }
            // The server ID is added only after pay has stored a PayInfo.
            if (payInfo != null) {
                json.put("game_server_id", payInfo.getGameServerId());
            }
            active.execute(YSDKConstants.ACTIVITY, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setData(UserLoginRet userLoginRet) {
        // Writes the static record, so every later server request reads this login.
        this.userLoginRet = userLoginRet;
        // Platform 1 (QQ) and 2 (WeChat) pick the session labels and add one to their counter; any
        // other platform leaves the labels and counters as they were. For example, two WeChat
        // logins make wx_login_times 2 in the next verification.
        int platform = userLoginRet.platform;
        switch (platform) {
            case 1: // QQ
                this.sessionId = "openid";
                this.sessionType = "kp_actoken";
                qqLoginTimes++;
                break;
            case 2: // 微信
                this.sessionId = "hy_gameid";
                this.sessionType = "wc_actoken";
                wxLoginTimes++;
                break;
            default:
                break;
        }
    }

    public void onLoginFailed(Activity activity, int code, String msg) {
        // The game's callback is told first, then the message is shown in a long toast.
        this.loginCallback.onLoginFailed(code, msg);
        showToast(activity, msg);
        Logger.info("msg");
    }

    private void showToast(Activity activity, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void exit(final Activity activity) {
        // Buttons map to callbacks: switch account logs out, exit clears the session and reports
        // onExit(0), cancel reports onCancel(1), and dismissing the dialog without a button
        // reports onCancel(2).
        new AlertDialog.Builder(activity)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("切换帐号或退出")
                .setMessage("请选择您想要的操作")
                .setPositiveButton("切换帐号",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                logout(activity);
                            }
                        })
                .setNeutralButton("退出", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 确定
                        BaseGameMethod.this.debug("确定退出");
                        // The session is cleared before the game is told to exit.
                        clearSession();
                        if (BaseGameMethod.this.exitCallback != null) {
                            BaseGameMethod.this.exitCallback.onExit(0, "exit");
                        }

                    }
                })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // 取消
                                BaseGameMethod.this.debug("取消");
                                if (BaseGameMethod.this.exitCallback != null) {
                                    BaseGameMethod.this.exitCallback.onCancel(1, "cancel");
                                }
                            }
                        })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        BaseGameMethod.this.debug("退出取消");
                        if (BaseGameMethod.this.exitCallback != null) {
                            BaseGameMethod.this.exitCallback.onCancel(2, "cancel");
                        }
                    }
                }).show();
    }
}
