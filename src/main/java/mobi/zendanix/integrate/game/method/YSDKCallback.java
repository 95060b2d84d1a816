/*
 * Receives login, wakeup, relation and crash-report callbacks from the SDK and turns them into
 * calls on a BaseGameMethod for the activity given at construction. A login notification is
 * dispatched on its flag: success stores the result, reports activation and then verifies the
 * login if an open id is present, while each known failure code is mapped to a message passed to
 * onLoginFailed. Wakeup and relation results are only logged, and the crash hooks give Bugly a
 * timestamped message and no extra data.
 */
package mobi.zendanix.integrate.game.method;

import android.app.Activity;

import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.util.Date;

import mobi.zendanix.integrate.util.Logger;
import mobi.zendanix.integrate.util.StringUtil;

/**
 * Both fields are set once in the constructor and are what OnLoginNotify uses to report each
 * outcome; the instance holds no other state.
 */
public class YSDKCallback implements BuglyListener, UserListener {
    private BaseGameMethod gameMethod;
    private Activity activity;
    public YSDKCallback(BaseGameMethod gameMethod,Activity activity){
        this.gameMethod=gameMethod;
        this.activity=activity;
    }

    /**
     * 登录态刷新回调
     *
     * @param ret : 为本次callback的结果码
     * @see <br>
     *      <b>登录态</b> <br>
     *      0:登录成功 <br>
     *      1001 : 用户取消 <br>
     *      1002 ：手Q返回登陆失败 <br>
     *      1003 ：手Q提示登录时网路异常 <br>
     *      1004 ：用户手机没有安装手Q <br>
     *      1005 ：用户手机手Q版本太低<br>
     *      2000:手机没有安装微信 <br>
     *      2001:手机微信版本太低 <br>
     *      2002:用户取消微信授权登录<br>
     *      2004:微信返回登录失败<br>
     *      3100：本地票据不可用 <br>
     *      3101：用户帐号没有实名认证<br>
     */

    @Override
    public void OnLoginNotify(UserLoginRet ret) {
        Logger.info("called");
        Logger.info("ret.flag"+ret.flag);
        Logger.info("login error : ret=" + ret.flag + " msg=" + ret.msg);
        // Flag 0 is the only path that can reach loginVerify; every other listed flag, and any
        // unlisted one through default, ends in onLoginFailed with a fixed message, except 3102.
        switch (ret.flag) {
            case 0:
                Logger.info("登录成功 " + ret.toString());
                // Login data is stored and activation reported before verification, so loginVerify
                // can read what setData saved.
                gameMethod.setData(ret);
                gameMethod.ysdkActive(activity);
                String openId = ret.open_id;
                // An empty open id counts as a failure even though the flag says success, and it
                // is reported with flag 0, so onLoginFailed can receive a zero flag.
                if (!StringUtil.isEmpty(openId))
                    gameMethod.loginVerify(activity);
                else
                    gameMethod.onLoginFailed(activity, ret.flag, "登录失败，帐号异常");
                break;

            case -1:
                gameMethod.onLoginFailed(activity, ret.flag, "登录错误");
                break;

            case 1001:
                gameMethod.onLoginFailed(activity, ret.flag, "用户取消");
                break;

            case 1002:
                gameMethod.onLoginFailed(activity, ret.flag, "手Q返回登陆失败");
                break;

            case 1003:
                gameMethod.onLoginFailed(activity, ret.flag, "手Q提示登录时网路异常");
                break;

            case 1004:
                gameMethod.onLoginFailed(activity, ret.flag, "用户手机没有安装手Q");
                break;

            case 1005:
                gameMethod.onLoginFailed(activity, ret.flag, "用户手机手Q版本太低");
                break;

            case 2000:
                gameMethod.onLoginFailed(activity, ret.flag, "用户手机没有安装微信");
                break;

            case 2001:
                gameMethod.onLoginFailed(activity, ret.flag, "用户手机微信版本太低");
                break;

            case 2002:
                gameMethod.onLoginFailed(activity, ret.flag, "用户取消");
                break;

            case 2004:
                gameMethod.onLoginFailed(activity, ret.flag, "微信返回登陆失败");
                break;

            case 3100:
                gameMethod.onLoginFailed(activity, ret.flag, "本地票据不可用");
                break;

            case 3101:
                gameMethod.onLoginFailed(activity, ret.flag, "用户账号没有实名认证");
                break;

            // 3102 is not in the flag table above; it is logged by the lines at the top of the
            // method and otherwise ignored, so neither success nor failure reaches gameMethod.
            case 3102:
                break;

            // Unlisted flags land here and the message carries the raw number, so a flag of 4000
            // gives "登录失败 flag:4000".
            default:
                Logger.info(ret.toString());
                gameMethod.onLoginFailed(activity, ret.flag, "登录失败 flag:" + ret.flag);
                break;
        }
    }

    /** 唤醒回调，只记录结果 */

    @Override
    public void OnWakeupNotify(WakeupRet ret) {
        Logger.info("called");
        Logger.info(ret.toString() + ":flag:" + ret.flag);
        Logger.info(ret.toString() + "msg:" + ret.msg);
        Logger.info(ret.toString() + "platform:" + ret.platform);
    }

    /** 查询好友关系 */

    @Override
    public void OnRelationNotify(UserRelationRet relationRet) {
        // Builds one log string from the result header, then the fields of only the first person,
        // or a fixed marker when the list is null or empty; the string is logged, not returned or
        // passed on.
        String result = "";
        result += "flag:" + relationRet.flag + "\n";
        result += "msg:" + relationRet.msg + "\n";
        result += "platform:" + relationRet.platform + "\n";
        if (relationRet.persons != null && relationRet.persons.size() > 0) {
            // The null and size checks must come first, because firstElement throws on an empty
            // collection.
            PersonInfo person = (PersonInfo) relationRet.persons.firstElement();
            String nick_name = "nick_name: " + person.nickName + '\n';
            String open_id = "open_id: " + person.openId + '\n';
            String userId = "userId: " + person.userId + '\n';
            String gender = "gender: " + person.gender + '\n';
            String picture_small = "picture_small: " + person.pictureSmall + '\n';
            String picture_middle = "picture_middle: " + person.pictureMiddle + '\n';
            String picture_large = "picture_large: " + person.pictureLarge + '\n';
            String provice = "provice: " + person.province + '\n';
            String city = "city: " + person.city + '\n';
            String country = "country: " + person.country + '\n';
            String is_yellow_vip = "is_yellow_vip: " + person.is_yellow_vip + '\n';
            String is_yellow_year_vip = "is_yellow_year_vip: " + person.is_yellow_year_vip + '\n';
            String yellow_vip_level = "yellow_vip_level: " + person.yellow_vip_level + '\n';
            String is_yellow_high_vip = "is_yellow_high_vip: " + person.is_yellow_high_vip + '\n';

            result += "UserInfoResponse json: \n" + nick_name + open_id + userId + gender + picture_small + picture_middle + picture_large + provice + city + country
                    + is_yellow_vip + is_yellow_year_vip + yellow_vip_level + is_yellow_high_vip;
        } else {
            result += "relationRet.persons is bad";
        }

        Logger.info("OnRelationNotify" + result);
    }

    /**
     * Bugly calls this when a crash is reported and attaches the returned text to the report.
     */
    @Override
    public String OnCrashExtMessageNotify() {
        Logger.info("OnCrashExtMessageNotify called");
        // 获取当前时间
        final Date nowTime = new Date();
        // The pattern "HH" is a 24-hour clock. A new formatter is made on each call, so the method
        // needs no shared state.
        java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return "new Upload extra crashing message for bugly on " + time.format(nowTime);
    }

    @Override
    public byte[] OnCrashExtDataNotify() {
        // Returning null attaches no extra binary data to the crash report.
        return null;
    }

}
