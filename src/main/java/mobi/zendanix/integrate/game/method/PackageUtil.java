/*
 * Checks through the package manager whether an app package is installed, with a shortcut for the
 * unipay package.
 */
package mobi.zendanix.integrate.game.method;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class PackageUtil {

    static String PACKAGE_NAME_UNIPAY = "com.tencent.unipay";

    /**
     * Returns 1 when that package is found and 0 otherwise.
     */
    public static int checkPackage(Context context) {
        if (checkApkExist(context, PACKAGE_NAME_UNIPAY))
            return 1;
        else
            return 0;
    }

    public static boolean checkApkExist(Context context, String packageName) {
        // An empty name returns false without asking the package manager.
        if (TextUtils.isEmpty(packageName))
            return false;
        try {
            // This flag also matches packages that were uninstalled with their data kept.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
