/*
 * Decides whether the SIM has changed since an auth result was recorded. It compares that result's
 * subscriber id with the device's current one, but only when phone-state permission is granted.
 * Missing permission, an empty stored or current id, or a read failure all report unchanged. A
 * null result reports changed.
 */
package phoneauth.sim;

import android.content.Context;
import android.text.TextUtils;

import device.info.DeviceInfo;
import phoneauth.model.AuthResult;
import sdk.core.AppContextProvider;
import app.log.report.NoOpLogger;

/**
 * SIM卡变化检测
 *
 */
public class SimChangeGuard {

    /**
     * Both fields are captured once at class load and shared by every static call.
     */
    private static Context appContext= AppContextProvider.getContext();

    private static DeviceInfo permissionChecker= DeviceInfo.getInstance(appContext);

    /**
     * 检测sim卡是否变化（无读取手机状态权限时视为未变化）
     */
    public static boolean isSimChanged(String subid) {
        boolean result = false;
        if (checkPermission("android.permission.READ_PHONE_STATE")) {
            if (TextUtils.isEmpty(subid)) {
                return result;
            }
            try {
                // For example, stored "A" and current "B" give true. An empty current id gives
                // false.
                String oldid = PhoneInfo.getSubscriberId(AppContextProvider.getContext());
                if (!TextUtils.isEmpty(oldid)) {
                    if (!oldid.equals(subid)) {
                        result = true;
                        return result;
                    }
                }
            } catch (Throwable e) {
                // A failed read is logged and treated as unchanged.
                NoOpLogger.getInstance().logErrorThrowable(e);
            }
        }
        return result;
    }

    /**
     * 权限检测
     */
    public static boolean checkPermission(String permisson) {
        boolean permission = false;
        try {
            permission = permissionChecker.hasPermission(permisson);
        } catch (Throwable throwable) {
            // A throwing check is logged and counted as denied.
            NoOpLogger.getInstance().logErrorThrowable(throwable);
        }
        return permission;
    }

    /**
     * 检测授权的sim卡是否变化（结果为空时视为已变化）
     */
    public static boolean isSimChangedFor(AuthResult authResult) {
        if (authResult != null) {
            return isSimChanged(authResult.getSubscriberId());
        } else {
            // With no recorded result, the SIM is treated as changed.
            return true;
        }
    }
}
