/*
 * Picks, preloads and checks fullscreen ad adapters for the fullscreen place. A static map from
 * network names to adapter singletons is filled once at class load: "self" is always present, and
 * the other networks are added only when FeatureSwitch enables them. The network lists come from
 * SdkState. getAvailableAdapter walks the array from getItems, while the preload, refresh and
 * readiness checks walk the list from getUnits. Loads are never run directly but posted as tasks
 * to the main looper, and the self ad is the fallback wherever SdkState allows one.
 */
package ads.mediation;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterRegistry {
    /**
     * Keyed by the names that AdItem.name carries. A configured network with no entry here, such
     * as one whose feature switch is off, is skipped by every method below.
     */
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

    /**
     * Returns the adapter for a slot, in this order. First comes the adapter named by name, if it
     * is ready. Next comes the first ready adapter in SdkState's item order, scanned only when the
     * slot is enabled. Last comes the named adapter even if not ready, or null if name has no
     * entry. Example: name "admob" is not ready and the items are facebook (ready) then applovin,
     * so facebook is returned. If the result is null or not ready and fallback is enabled, the
     * self ad replaces it without its readiness being checked.
     */
    public static InterstitialAdapter getAvailableAdapter(String name, String slot) {
        InterstitialAdapter preferred = null;
        InterstitialAdapter result = null;
        try {
            if (adapters.containsKey(name)) {
                preferred = (InterstitialAdapter) adapters.get(name);
            }
            // the requested adapter is returned when no other one is ready
            result = preferred;

            if ((preferred != null) && preferred.isAdReady()) {
                return preferred;
            }
            boolean enable = SdkState.getInstance().isEnabled(AdContext.fullscreenPlace, slot);
            if (enable) {
                AdItem list[] = SdkState.getInstance().getItems(AdContext.fullscreenPlace);
                if (list != null) {
                    AdItem item;
                    for (int i = 0; i < list.length; i++) {
                        item = list[i];
                        if (adapters.containsKey(item.name)) {
                            InterstitialAdapter adapter = (InterstitialAdapter) adapters.get(item.name);
                            boolean loaded = adapter.isAdReady();
                            Logger.log(item.name, AdContext.fullscreenPlace, "isloaded=" + loaded);
                            if (loaded) {
                                result = adapter;
                                Logger.log(item.name, AdContext.fullscreenPlace, "data fill");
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
            // On any exception the result found so far is returned, which may be null or an
            // adapter that is not ready.
            Logger.log("isLoadInterstitial e", e);
        }
        return result;
    }

    /**
     * Starts a load for each configured fullscreen network that has not yet had one requested.
     * Nothing is loaded while AdLimiter limits the fullscreen place, and that check is skipped
     * when SdkState has no control object.
     */
    public static void preloadInterstitials() {
        try {
            if (SdkState.getInstance().getControl() != null
                    && AdLimiter.isLimited(SdkState.getInstance().getControl(), AdContext.fullscreenPlace, null, null)) {
                return;
            }
            Application application = AdContext.getInstance().getApplication();
            // The self ad is requested before the unit list is read, so it loads even when no
            // networks are configured.
            if (!SelfFullscreenAd.getInstance().isAdReady()) {
                SelfFullscreenAd.getInstance().loadAd(application, null);
            }
            List<AdItem> list = SdkState.getInstance().getUnits(AdContext.fullscreenPlace);
            if ((list == null) || (list.size() == 0)) {
                return;
            }
            AdItem item;
            for (int i = 0; i < list.size(); i++) {
                item = list.get(i);
                if (adapters.containsKey(item.name)) {
                    InterstitialAdapter adapter = (InterstitialAdapter) adapters.get(item.name);
                    // The flag is set only when the posted task runs the base loadAd. A second
                    // call before the main looper runs the first task therefore posts another
                    // load. After that the adapter is skipped here.
                    if (!adapter.isLoadRequested()) {
                        new Handler(Looper.getMainLooper()).post(new InterstitialLoadTask(adapter, application, item));
                    }
                }
            }

        } catch (Exception e) {
            Logger.log("cacheInterstitial e", e);
        }
    }

    /**
     * Unlike preloadInterstitials, there is no AdLimiter check and no loadRequested filter. Every
     * configured adapter that is not ready gets a refresh task, so one whose earlier load finished
     * is loaded again.
     */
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
            AdItem item;
            for (int i = 0; i < list.size(); i++) {
                item = list.get(i);
                if (adapters.containsKey(item.name)) {
                    InterstitialAdapter adapter = (InterstitialAdapter) adapters.get(item.name);
                    boolean loaded = adapter.isAdReady();
                    Logger.log(item.name, AdContext.fullscreenPlace, "isloaded=" + loaded);
                    if (!loaded) {
                        new Handler(Looper.getMainLooper()).post(new InterstitialRefreshTask(adapter, context, item));
                    }
                }
            }

        } catch (Exception e) {
            Logger.log("cacheInterstitial e", e);
        }
    }

    /**
     * When the page is enabled, returns true as soon as any configured adapter reports ready.
     * Otherwise it returns the self ad's readiness if fallback is enabled for the page, and false
     * if fallback is off or anything throws.
     */
    public static boolean hasInterstitial(String page) {
        try {
            boolean enable = SdkState.getInstance().isEnabled(AdContext.fullscreenPlace, page);
            if (enable) {
                List<AdItem> list = SdkState.getInstance().getUnits(AdContext.fullscreenPlace);
                AdItem item;
                boolean loaded = false;
                // A null unit list counts as empty, so control goes straight to the fallback
                // check.
                for (int i = 0; list != null && i < list.size(); i++) {
                    item = list.get(i);
                    if (adapters.containsKey(item.name)) {
                        InterstitialAdapter adapter = (InterstitialAdapter) adapters.get(item.name);
                        loaded = adapter.isAdReady();
                        Logger.log(item.name, AdContext.fullscreenPlace, "isloaded=" + loaded);
                    }
                    if (loaded) {
                        return true;
                    }

                }
            }
            if (SdkState.getInstance().isFallbackEnabled(AdContext.fullscreenPlace, page)) {
                return SelfFullscreenAd.getInstance().isAdReady();
            }

        } catch (Exception e) {
            Logger.log("hasInterstitial e", e);
        }
        return false;
    }
}
