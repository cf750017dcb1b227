package ads.mediation;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.TimeZone;
import java.util.UUID;

/**
 * 设备信息（事件上报用）
 */
class DeviceInfo {
    private static final String TERMINAL_ID_KEY = "terminal_id";

    static String getDpi(Context context) {
        return String.valueOf(context.getResources().getDisplayMetrics().densityDpi);
    }

    static String getModel() {
        return Build.MODEL;
    }

    static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Logger.logError("getAppVersion error", e);
            // Returns "" when the package lookup fails.
            return "";
        }
    }

    static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    // 首次生成的随机 id，保存在 LocalStore 中，之后不变
    static synchronized String getTerminalId() {
        String id = LocalStore.getInstance().getString(TERMINAL_ID_KEY);
        if (TextUtils.isEmpty(id)) {
            // Synchronized so that two first calls cannot each store a different id. The id is 32
            // hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            LocalStore.getInstance().putString(TERMINAL_ID_KEY, id);
        }
        return id;
    }
}
