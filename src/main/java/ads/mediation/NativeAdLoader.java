/*
 * Chooses a native ad adapter to display and starts loads for the adapters. A static map, filled
 * once at class load, ties unit names to adapter singletons: "self" is always put in, and each
 * other network only when its FeatureSwitch flag is on. loadNative and loadNativeByExit return the
 * named adapter if it is ready, otherwise the first ready adapter among the configured units,
 * otherwise SelfNativeAd when fallback is allowed. hasNative answers the same question as a
 * boolean. cacheNative and preloadNative load the self adapter directly and post loads for the
 * configured adapters to the main thread.
 */
package ads.mediation;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdLoader {
    /**
     * Keys are matched against AdItem.name from the configuration; every method here skips a unit
     * whose name has no key.
     */
    static Map<String, NativeAdapter> providers;

    static {
        providers = new HashMap<>();
        providers.put("self", SelfNativeAd.getInstance());

        // Flags are read only here, at class initialisation, so a flag that changes later does not
        // add or remove an entry.
        if (FeatureSwitch.isEnabled("admob")) {
            providers.put("admob", AdMobBanner.getInstance());
        }
        if (FeatureSwitch.isEnabled("facebook")) {
            providers.put("facebook", FacebookNative.getInstance());
        }
        // This entry is gated by the "annative" flag but stored under the key "appnext".
        if (FeatureSwitch.isEnabled("annative")) {
            providers.put("appnext", AppnextNativeAdapter.getInstance());
        }
        if (FeatureSwitch.isEnabled("applovin")) {
            providers.put("applovin", AppLovinNativeBanner.getInstance());
        }

    }

    /**
     * 获取可展示的原生广告
     */
    public static NativeAdapter loadNative(String name) {
        // Selection order is the requested name, then the configured units in their listed order,
        // then the self fallback. Returns null when nothing qualifies and fallback is off. An
        // exception is logged and swallowed, and whatever was chosen before it is returned.
        NativeAdapter provider = null;
        try {
            if (providers.containsKey(name)) {
                provider = providers.get(name);
            }

            if (provider != null && provider.isReady()) {
                return provider;
            }

            AdItem adUnit = null;
            // 广告未就绪
            if (SdkState.getInstance().isEnabled(AdContext.nativePlace, null)) {

                AdItem[] units = SdkState.getInstance().getItems(AdContext.nativePlace);
                if (units != null) {

                    // The first ready adapter wins, and break stops further isReady calls. For
                    // example, units [a, b] with only b ready log isLoaded=false for a and return
                    // b.
                    for (AdItem unit : units) {
                        adUnit = unit;
                        if (providers.containsKey(adUnit.name)) {
                            NativeAdapter candidate = providers.get(adUnit.name);
                            boolean isLoaded = candidate.isReady();
                            Logger.log(adUnit.name, AdContext.nativePlace, "isLoaded=" + isLoaded);
                            if (isLoaded) {
                                provider = candidate;
                                Logger.log(adUnit.name, AdContext.nativePlace, "data fill");
                                break;
                            }
                        }
                    }

                }
            }

            // SelfNativeAd is assigned without checking its readiness, so the result may still
            // report isReady false.
            if ((provider == null || !provider.isReady()) && SdkState.getInstance().isFallbackEnabled(AdContext.nativePlace, null)) {
                provider = SelfNativeAd.getInstance();
                Logger.log("self", AdContext.nativePlace, "data fill");
            }
        } catch (Exception e) {
            Logger.log("isLoadNative e", e);
        }
        return provider;
    }


    /**
     * 获取可展示的退出广告
     */

    public static NativeAdapter loadNativeByExit(String name, String scene) {
        // Same selection as loadNative, but for the exit scene: the self adapter is reloaded with
        // exit data, and the enable and fallback checks receive the scene instead of null.
        NativeAdapter provider = null;
        SelfNativeAd selfNativeAd = null;
        try {
            // For "self", both branches can yield the same SelfNativeAd singleton. This branch
            // first replaces its content with exit-scene data, and runs only when
            // Screen.exitEnabled is set.
            if ("self".equals(name) && Screen.exitEnabled) {
                selfNativeAd = SelfNativeAd.getInstance();
                selfNativeAd.loadExit(AdContext.getInstance().getApplication(), null);
                provider = selfNativeAd;

            } else {
                if (providers.containsKey(name)) {
                    provider = providers.get(name);
                }

            }

            // After loadExit, readiness reflects that fresh load, which succeeds only if exit data
            // with a matching image exists.
            if (provider != null && provider.isReady()) {
                return provider;
            }

            AdItem adUnit = null;
            // 广告未就绪
            if (SdkState.getInstance().isEnabled(AdContext.nativePlace, scene)) {

                AdItem[] units = SdkState.getInstance().getItems(AdContext.nativePlace);
                if (units != null) {

                    for (AdItem unit : units) {
                        adUnit = unit;
                        if (providers.containsKey(adUnit.name)) {
                            NativeAdapter candidate = providers.get(adUnit.name);
                            boolean isLoaded = candidate.isReady();
                            Logger.log(adUnit.name, AdContext.nativePlace, "isLoaded=" + isLoaded);
                            if (isLoaded) {
                                provider = candidate;
                                Logger.log(adUnit.name, AdContext.nativePlace, "data fill");
                                break;
                            }
                        }
                    }

                }
            }

            // The fallback runs loadExit again, so one call may reload the self adapter twice.
            if ((provider == null || !provider.isReady()) && SdkState.getInstance().isFallbackEnabled(AdContext.nativePlace, scene)) {
                selfNativeAd = SelfNativeAd.getInstance();
                selfNativeAd.loadExit(AdContext.getInstance().getApplication(), null);
                provider = selfNativeAd;
                Logger.log("self", AdContext.nativePlace, "data fill");
            }
        } catch (Exception e) {
            Logger.log("isLoadNativeByExit e", e);
        }
        return provider;
    }

    /**
     * 是否有原生广告 true有 false无
     */
    public static boolean hasNative() {
        // Unlike loadNative, this takes no name. It returns true as soon as a configured unit's
        // adapter is ready, otherwise SelfNativeAd's readiness when fallback is allowed, otherwise
        // false. Exceptions also yield false.
        try {
            if (SdkState.getInstance().isEnabled(AdContext.nativePlace, null)) {

                List<AdItem> units = SdkState.getInstance().getUnits(AdContext.nativePlace);
                if (units != null) {

                    for (AdItem unit : units) {
                        if (providers.containsKey(unit.name)) {
                            NativeAdapter provider = providers.get(unit.name);
                            boolean isLoaded = provider.isReady();
                            Logger.log(unit.name, AdContext.nativePlace, "isLoaded=" + isLoaded);
                            if (isLoaded) {
                                return true;
                            }
                        }
                    }

                }

            }
            if (SdkState.getInstance().isFallbackEnabled(AdContext.nativePlace, null)) {
                NativeAdapter provider = SelfNativeAd.getInstance();
                if (provider.isReady()) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            Logger.log("hasNative e", e);
        }
        return false;
    }

    /**
     * 缓存原生广告
     */
    public static void cacheNative() {
        // Returns early when the limiter blocks the native place. Otherwise it loads SelfNativeAd
        // synchronously on the calling thread if that adapter is not ready, then queues one
        // CacheTask per configured adapter.
        try {
            // A null control object skips the limiter check, so loading goes ahead.
            if (SdkState.getInstance().getControl() != null && AdLimiter.isLimited(SdkState.getInstance().getControl(), AdContext.nativePlace, null, null)) {
                return;
            }
            Application context = AdContext.getInstance().getApplication();

            NativeAdapter selfNative = SelfNativeAd.getInstance();
            if (!selfNative.isReady()) {
                SelfNativeAd.getInstance().load(context, null);
            }

            List<AdItem> units = SdkState.getInstance().getUnits(AdContext.nativePlace);
            if (units != null && units.size() != 0) {
                for (AdItem unit : units) {
                    if (providers.containsKey(unit.name)) {
                        NativeAdapter provider = providers.get(unit.name);

                        // Adapters that already had a load requested are skipped even if they are
                        // not ready yet, so repeated calls do not stack loads.
                        if (!provider.isLoadRequested()) {
                            // Posting to the main looper runs each load on the main thread after
                            // this method returns, whatever thread called it.
                            Handler h = new Handler(Looper.getMainLooper());
                            h.post(new CacheTask(provider, context, unit));
                        }
                    }
                }
            }

        } catch (Exception e) {
            Logger.log("cacheNative e", e);
        }
    }


    /**
     * Same flow as cacheNative, but the guard is isReady rather than isLoadRequested, so an
     * adapter whose load has not finished is queued again, this time via PreloadTask.
     */
    public static void preloadNative() {
        try {
            if (SdkState.getInstance().getControl() != null && AdLimiter.isLimited(SdkState.getInstance().getControl(), AdContext.nativePlace, null, null)) {
                return;
            }
            Application context = AdContext.getInstance().getApplication();

            NativeAdapter selfNative = SelfNativeAd.getInstance();
            if (!selfNative.isReady()) {
                SelfNativeAd.getInstance().load(context, null);
            }

            List<AdItem> units = SdkState.getInstance().getUnits(AdContext.nativePlace);
            if (units != null && units.size() != 0) {
                for (AdItem unit : units) {
                    if (providers.containsKey(unit.name)) {
                        NativeAdapter provider = providers.get(unit.name);

                        boolean isLoaded = provider.isReady();
                        Logger.log(unit.name, AdContext.nativePlace, "isLoaded=" + isLoaded);
                        if (!isLoaded) {
                            Handler h = new Handler(Looper.getMainLooper());
                            h.post(new PreloadTask(provider, context, unit));
                        }
                    }
                }
            }

        } catch (Exception e) {
            Logger.log("cacheNative e", e);
        }
    }

}
