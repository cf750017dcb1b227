package ads.mediation;

import android.text.TextUtils;

import java.util.Map;

/**
 * 广告频率控制：{"start": 启动后不展示的秒数, "类型": 两次展示的最小间隔秒数, "类型_页面": 同上}
 */
public class AdLimiter {

    public static boolean isLimited(Map ctrl, String type, String page, String extra) {
        if (ctrl == null) {
            return false;
        }
        if (inStartWindow(ctrl)) {
            Logger.log("ctrl", type, "start limit");
            return true;
        }
        String key = type;
        // The page key is used only when present; otherwise the type's interval applies.
        if (page != null && ctrl.containsKey(type + "_" + page)) {
            key = type + "_" + page;
        }
        // Missing, empty or non-numeric values count as 0, which means no limit.
        long interval = seconds(ctrl, key);
        // The last show is kept per type, not per page.
        long last = LocalStore.getInstance().getTime(type);
        // With "video":"30", a show 10 s ago is still limited.
        if (interval > 0 && System.currentTimeMillis() - last < interval * 1000) {
            Logger.log("ctrl", type, "interval limit");
            return true;
        }
        return false;
    }

    /**
     * 启动后的限制时间是否已过
     */
    public static boolean checkCtrl(Map ctrl) {
        return ctrl == null || !inStartWindow(ctrl);
    }

    // 面向家庭的应用
    public static boolean isForFamilies(int familyFlag) {
        return familyFlag == 1;
    }

    private static boolean inStartWindow(Map ctrl) {
        long start = seconds(ctrl, "start");
        long lastRun = LocalStore.getInstance().getLong("last_run_time");
        return start > 0 && System.currentTimeMillis() - lastRun < start * 1000;
    }

    private static long seconds(Map ctrl, String key) {
        // Values must be strings; any other type throws ClassCastException here.
        String value = (String) ctrl.get(key);
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
