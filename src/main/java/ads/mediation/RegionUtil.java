package ads.mediation;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 设备所在地区（国家代码，大写，如 "US"）：先取网络的国家，再取 SIM 卡的，都没有时取 Locale 的
 */
public class RegionUtil {
    private static final String REGION_KEY = "region";

    /**
     * 重新读取地区并保存
     */
    public static void refresh() {
        try {
            // Stores the result even when it is empty. getRegion then reads the device again on
            // its next call.
            LocalStore.getInstance().putString(REGION_KEY, readRegion());
        } catch (Exception e) {
            Logger.logError("region refresh error", e);
        }
    }

    /**
     * 保存的地区；还没有时先读取
     */
    public static String getRegion() {
        try {
            String region = LocalStore.getInstance().getString(REGION_KEY);
            // An empty saved value counts as missing, so a device without any country is read
            // again on every call.
            if (TextUtils.isEmpty(region)) {
                region = readRegion();
                LocalStore.getInstance().putString(REGION_KEY, region);
            }
            return region;
        } catch (Exception e) {
            Logger.logError("getRegion error", e);
            // This fallback is not upper-cased and may be empty.
            return Locale.getDefault().getCountry();
        }
    }

    public static String areaCode() {
        return getRegion();
    }

    private static String readRegion() {
        String code = null;
        try {
            Context context = AdContext.getInstance().getContext();
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // The network country comes first. It can be empty without telephony or without a
                // network, so the SIM country is tried next.
                code = tm.getNetworkCountryIso();
                if (TextUtils.isEmpty(code)) {
                    code = tm.getSimCountryIso();
                }
            }
        } catch (Exception e) {
            Logger.log("telephony country error", e);
        }
        if (TextUtils.isEmpty(code)) {
            code = Locale.getDefault().getCountry();
        }
        // Locale.US keeps upper-casing independent of the device language. A Turkish locale, for
        // instance, would turn "i" into a dotted capital.
        return code == null ? "" : code.toUpperCase(Locale.US);
    }
}
