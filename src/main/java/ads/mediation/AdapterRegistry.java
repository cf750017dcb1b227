package ads.mediation;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterRegistry {
    static Map adapters;

    static {
        adapters = new HashMap();
        adapters.put("self", SelfFullscreenAd.getInstance());

        if (FeatureSwitch.isEnabled("admob")) {
            adapters.put("admob", AdmobInterstitial.getInstance());
        }

        if (FeatureSwitch.isEnabled("facebook")) {
            adapters.put("facebook", FacebookInterstitial.getInstance());
            adapters.put("fbnative", FacebookNativeAdapter.getInstance());
        }

        if (FeatureSwitch.isEnabled("appnext")) {
            adapters.put("appnext", AppnextInterstitialAdapter.getInstance());
        }
        if (FeatureSwitch.isEnabled("annative")) {
            adapters.put("annative", AppNativeAdapter.getInstance());
        }
        if (FeatureSwitch.isEnabled("applovin")) {
            adapters.put("applovin", AppLovinInterstitial.getInstance());
            adapters.put("alnative", AppLovinNativeAdapter.getInstance());
        }
    }

    public static InterstitialAdapter getAvailableAdapter(String active, String slot) {
        InterstitialAdapter sdk = null;
        InterstitialAdapter result = null;
        try {
            if (adapters.containsKey(active)) {
                sdk = (InterstitialAdapter) adapters.get(active);
            }
            // the requested adapter is returned when no other one is ready
            result = sdk;

            if ((sdk != null) && sdk.isAdReady()) {
                return sdk;
            }
            boolean enable = SdkState.getInstance().isEnabled(AdContext.fullscreenPlace, slot);
            if (enable) {
                AdItem list[] = SdkState.getInstance().getItems(AdContext.fullscreenPlace);
                if (list != null) {
                    AdItem ap;
                    for (int i = 0; i < list.length; i++) {
                        ap = list[i];
                        if (adapters.containsKey(ap.name)) {
                            InterstitialAdapter factory2 = (InterstitialAdapter) adapters.get(ap.name);
                            boolean l = factory2.isAdReady();
                            Logger.log(ap.name, AdContext.fullscreenPlace, "isloaded=" + l);
                            if (l) {
                                result = factory2;
                                Logger.log(ap.name, AdContext.fullscreenPlace, "data fill");
                                break;
                            }
                        }
                    }
                }
            }
            if ((result == null ||!result.isAdReady()) && SdkState.getInstance().isFallbackEnabled(AdContext.fullscreenPlace,slot)) {
                result = SelfFullscreenAd.getInstance();
                Logger.log("self", AdContext.fullscreenPlace, "data fill");
            }

        } catch (Exception e) {
            Logger.log("isLoadInterstitial e", e);
        }
        return result;
    }

    public static void preloadInterstitials() {
        try {
            if (SdkState.getInstance().getControl() != null
                    && AdLimiter.isLimited(SdkState.getInstance().getControl(), AdContext.fullscreenPlace, null, null)) {
                return;
            }
            Application application = AdContext.getInstance().getApplication();
            if (!SelfFullscreenAd.getInstance().isAdReady()) {
                SelfFullscreenAd.getInstance().loadAd(application, null);
            }
            List<AdItem> list = SdkState.getInstance().getUnits(AdContext.fullscreenPlace);
            if ((list == null) || (list.size() == 0)) {
                return;
            }
            AdItem ggh1;
            for (int i = 0; i < list.size(); i++) {
                ggh1 = list.get(i);
                if (adapters.containsKey(ggh1.name)) {
                    InterstitialAdapter factory2 = (InterstitialAdapter) adapters.get(ggh1.name);
                    if (!factory2.isLoadRequested()) {
                        new Handler(Looper.getMainLooper()).post(new InterstitialLoadTask(factory2, application, ggh1));
                    }
                }
            }

        } catch (Exception e) {
            Logger.log("cacheInterstitial e", e);
        }
    }

    public static void refreshInterstitials() {
        try {
            Application context = AdContext.getInstance().getApplication();
            if (!SelfFullscreenAd.getInstance().isAdReady()) {
                SelfFullscreenAd.getInstance().loadAd(context, null);
            }
            List<AdItem> list = SdkState.getInstance().getUnits(AdContext.fullscreenPlace);
            if ((list == null) || (list.size() == 0)) {
                return;
            }
            AdItem ggh1;
            for (int i = 0; i < list.size(); i++) {
                ggh1 = list.get(i);
                if (adapters.containsKey(ggh1.name)) {
                    InterstitialAdapter factory2 = (InterstitialAdapter) adapters.get(ggh1.name);
                    boolean loaded = factory2.isAdReady();
                    Logger.log(ggh1.name, AdContext.fullscreenPlace, "isloaded=" + loaded);
                    if (!loaded) {
                        new Handler(Looper.getMainLooper()).post(new InterstitialRefreshTask(factory2, context, ggh1));
                    }
                }
            }

        } catch (Exception e) {
            Logger.log("cacheInterstitial e", e);
        }
    }

    public static boolean hasInterstitial(String scaleType) {
        try {
            boolean enable = SdkState.getInstance().isEnabled(AdContext.fullscreenPlace, scaleType);
            if (enable) {
                List<AdItem> list = SdkState.getInstance().getUnits(AdContext.fullscreenPlace);
                AdItem aga12;
                boolean loaded = false;
                for (int i = 0; list != null && i < list.size(); i++) {
                    aga12 = (AdItem) list.get(i);
                    if (adapters.containsKey(aga12.name)) {
                        InterstitialAdapter factory2 = (InterstitialAdapter) adapters.get(aga12.name);
                        loaded = factory2.isAdReady();
                        Logger.log(aga12.name, AdContext.fullscreenPlace, "isloaded=".concat(String.valueOf(loaded)));
                    }
                    if (loaded) {
                        return true;
                    }

                }
            }
            if (SdkState.getInstance().isFallbackEnabled(AdContext.fullscreenPlace, scaleType)) {
                return SelfFullscreenAd.getInstance().isAdReady();
            }

        } catch (Exception e) {
            Logger.log("hasInterstitial e", e);
        }
        return false;
    }
}
