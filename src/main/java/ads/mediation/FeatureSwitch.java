package ads.mediation;

import java.util.HashMap;
import java.util.Map;

/**
 * 某个广告平台的 SDK 是否在 classpath 中
 */
public class FeatureSwitch {
    private static final Map<String, String> CLASSES = new HashMap<String, String>();

    static {
        CLASSES.put("admob", "com.google.android.gms.ads.AdView");
        CLASSES.put("facebook", "com.facebook.ads.InterstitialAd");
        CLASSES.put("appnext", "com.appnext.ads.interstitial.Interstitial");
        CLASSES.put("annative", "com.appnext.appnextsdk.API.AppnextAPI");
        CLASSES.put("applovin", "com.applovin.sdk.AppLovinSdk");
        CLASSES.put("unity", "com.unity3d.ads.android.UnityAds");
        CLASSES.put("vungle", "com.vungle.publisher.VunglePub");
    }

    public static boolean isEnabled(String name) {
        String className = CLASSES.get(name);
        // Names not in the table are always treated as absent.
        if (className == null) {
            return false;
        }
        try {
            // This is checked on every call, not cached. A missing SDK can throw errors as well as
            // exceptions, so Throwable is caught.
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
