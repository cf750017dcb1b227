package ads.mediation;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.draretro.fun.TaskActiveListener;
import com.draretro.fun.model.SelfAdData;

public class NetworkUtil {
    private static NetworkUtil instance = new NetworkUtil();

    private NetworkUtil() {
    }

    public static NetworkUtil getInstance() {
        return instance;
    }

    /**
     * wifi、mobile 或 none
     */
    public static String getNetworkType() {
        try {
            ConnectivityManager manager = (ConnectivityManager) AdContext.getInstance().getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            // Every connected type that is not wifi, such as ethernet or VPN, reports as "mobile".
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        } catch (Exception e) {
            Logger.logError("getNetworkType error", e);
        }
        return "none";
    }

    /**
     * 发放已完成任务的奖励，每个任务一次
     */
    public static void sendTaskReward(TaskActiveListener listener) {
        try {
            if (listener == null) {
                return; // the rewards wait for a listener
            }
            for (Integer coins : AdDataProvider.getInstance().takeRewards()) {
                listener.onReward(AdContext.getInstance().getContext(), coins);
            }
        } catch (Exception e) {
            Logger.logError("sendTaskReward error", e);
        }
    }

    // 打开广告的应用商店页面
    public static void openAd(Context context, SelfAdData adData, String type) {
        try {
            Intent intent = buildIntent(context, adData, type);
            if (intent != null) {
                // The context may not be an Activity, and outside an Activity startActivity needs
                // a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            Logger.logError("openAd error", e);
        }
    }

    public static Intent buildIntent(Context context, SelfAdData adData, String type) {
        // Returns null when there is no ad, or neither a URL nor a package. Callers then open
        // nothing.
        if (adData == null) {
            return null;
        }
        String url = adData.market != null ? adData.market.url : null;
        if (TextUtils.isEmpty(url)) {
            if (TextUtils.isEmpty(adData.pkgname)) {
                return null;
            }
            url = "market://details?id=" + adData.pkgname + "&referrer=utm_source%3D" + type;
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
