/*
 * Holds the SDK's static settings and request paths, and builds the common JSON fields sent with
 * HTTP requests. Paths marked @DomainName start as relative paths and become full URLs when
 * changeUrl prefixes DOMAIN_NAME through reflection, so DOMAIN_NAME must be assigned before that
 * call. getBaseHttpData reads the static values as they stand when it is called, so REFER and
 * REFER_PARAM should be set first.
 */
package mobi.zendanix.integrate.game.method;

import android.content.Context;

import java.lang.reflect.Field;

import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.util.InputTypeHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class YSDKConstants {
    public static String VERSIONS = "1.1.0";//sdk版本
    public static int OS_PLATFORM = 1;//平台标识
    public static String REFER = "";
    public static String REFER_PARAM = "";

    public static String DOMAIN_NAME = "";
    @DomainName
    public static String ACTIVITY      ="/api/tc_sdk/active";
    @DomainName
    public static String LOGIN_VERIFY = "/api/tc_sdk/register";
    @DomainName
    public static String PAY_REQUEST = "/api/tc_sdk/check_user_balance";

    @DomainName
    public static String ALIPAY_CASH = "/payment/alipay_cash";
    @DomainName
    public static String NOW_PAY = "/payment/now/get_order_id";
    @DomainName
    public static String TENPAY =  "/payment/tenpay/";
    @DomainName
    public static String UPPAY = "/payment/upmp/";
    @DomainName
    public static String WECHAT_PAY = "/payment/wechat/wechat_orderid";
    @DomainName
    public static String CHECK_PACKAGE = "/api/tc_sdk/check_package";


    public static void changeUrl(){
        try {
            Field[] fields = YSDKConstants.class.getDeclaredFields();
            for (Field field : fields) {
                if (field.isAnnotationPresent(DomainName.class)&& !(field.get(null).toString().startsWith("http://"))) {
                    field.setAccessible(true);
                    String value = DOMAIN_NAME + field.get(null).toString();
                    field.set(null, value);
                }
            }
        }catch (IllegalAccessException e){
            e.printStackTrace();
        }
    }

    public static JSONObject getBaseHttpData(Context context) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("package_id",Constants.ZENDANIX_PACKET_ID);
        data.put("device_id", Constants.DEVICE_ID);
		// The packet id is sent twice, under both "package_id" and "packet_id".
		data.put("packet_id",Constants.ZENDANIX_PACKET_ID);
        data.put("game_id", Constants.ZENDANIX_GAME_ID);
        data.put("sdk_version", VERSIONS);
        data.put("refer", REFER);
        data.put("refer_param", REFER_PARAM);
        data.put("platform", OS_PLATFORM);
        data.put("input_type", InputTypeHelper.getInputType());
        data.put("has_tx_pay", PackageUtil.checkPackage(context));
        return data;
    }


}
