package ads.mediation;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.draretro.fun.MonitorReceiver;
import com.draretro.fun.model.SelfAdData;

import org.json.JSONObject;

/**
 * START_REFERRER 广播：点了 push 通知（PushAdManager），或别的应用第一次启动（ReferrerTask，完成安装任务）
 */
public class MonitorHandler {
    static final String ACTION = "com.android.app.START_REFERRER";
    private static MonitorReceiver receiver;
    private static Intent lastIntent;

    // 8.0 起清单中的 receiver 收不到隐式广播：运行时再注册一个
    public static void start() {
        // Registers at most once. It also skips below 8.0, where the manifest receiver still gets
        // the broadcast, and when the SDK is disabled.
        if (receiver != null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O || AdContext.isDisabled()) {
            return;
        }
        try {
            receiver = new MonitorReceiver();
            Context context = AdContext.getInstance().getContext();
            // Android 13 added the exported flag. Other apps send this broadcast, so the receiver
            // is registered as exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, new IntentFilter(ACTION), Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, new IntentFilter(ACTION));
            }
        } catch (Exception e) {
            Logger.logError("register monitor error", e);
        }
    }

    public static void handle(Context context, Intent intent) {
        // 两个 receiver 都收到同一个广播时只处理一次
        if (intent == null || intent == lastIntent || !ACTION.equals(intent.getAction())) {
            return;
        }
        // Compared by identity, not equals. Only the very same Intent object is dropped, so two
        // separate broadcasts with equal extras are both handled.
        lastIntent = intent;
        try {
            // A non-empty "data" extra is a package name for an install task and ends handling
            // here. The push extras are then ignored.
            String pkg = intent.getStringExtra("data");
            if (!TextUtils.isEmpty(pkg)) {
                AdDataProvider.getInstance().completeInstall(pkg);
                return;
            }
            // 别的应用的 push
            if (!context.getPackageName().equals(intent.getStringExtra("packageName"))) {
                return;
            }
            // A missing or malformed "selfAdData" throws and lands in the catch below, so no event
            // is logged and nothing opens.
            SelfAdData ad = JsonUtil.fromJson(new JSONObject(intent.getStringExtra("selfAdData")), SelfAdData.class);
            EventManager.getInstance().logEvent(null, AdContext.AD_TYPE_PUSH, "click", ad);
            // 下一次 home 插屏显示这个广告
            AdDataProvider.getInstance().setPushAdData(ad);
            LocalStore.getInstance().put("push_intent_click", true);
            // the ad's own store page, as PushAdManager builds it: not an intent that the sender chose
            NetworkUtil.openAd(context, ad, AdContext.AD_TYPE_PUSH);
        } catch (Exception e) {
            Logger.logError("monitor handle error", e);
        }
    }
}
