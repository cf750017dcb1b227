/*
 * Keeps the registry of video ad providers and answers which one can play now and whether any can.
 * The static block fills the map once, when the class loads, with only the providers whose feature
 * switch is on, keyed by name. Configured ad units from SdkState are matched to those keys through
 * AdItem.name, and a unit whose name has no registered provider is skipped. cacheVideos starts
 * initialisation for providers not yet initialised. findPlayable and hasVideo then ask isReady of
 * each provider, in configured order.
 */
package ads.mediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.draretro.fun.SDKAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdManager {

    /**
     * Keys are the configuration names "unity", "vungle", "applovin" and "appnext", and each maps
     * to that adapter's single instance.
     */
    static Map<String, AdProvider> providers = new HashMap<String, AdProvider>();

    static {
        if (FeatureSwitch.isEnabled("unity")) {
            providers.put("unity", UnityProvider.getInstance());
        }
        if (FeatureSwitch.isEnabled("vungle")) {
            providers.put("vungle", VungleProvider.getInstance());
        }
        if (FeatureSwitch.isEnabled("applovin")) {
            providers.put("applovin", AppLovinRewardedAdapter.getInstance());
        }
        if (FeatureSwitch.isEnabled("appnext")) {
            providers.put("appnext", AppnextRewardedAdapter.getInstance());
        }
    }

    public static void cacheVideos() {
        try {
            // When a control record exists and the limiter reports the video placement as limited,
            // no provider is initialised. A null control skips the limit check entirely.
            if (SdkState.getInstance().getControl() != null && AdLimiter.isLimited(SdkState.getInstance().getControl(), AdContext.videoPlace, null, null)) {
                return;
            }
            Activity act = SDKAgent.getCurrentActivity();
            List<AdItem> units = SdkState.getInstance().getUnits(AdContext.videoPlace);
            // Without a current activity or any configured unit there is nothing to initialise
            // with.
            if (act == null || units == null || units.size() == 0) {
                return;
            }
            for (int i = 0; i < units.size(); i++) {
                AdItem unit = units.get(i);
                if (providers.containsKey(unit.name)) {
                    AdProvider provider = providers.get(unit.name);
                    // Only providers whose init has not run yet get a task, so a second call does
                    // not init them again. The task is posted to the main thread's looper, so it
                    // runs later on that thread rather than inside this call.
                    if (!provider.isInitialized()) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new VideoCacheTask(provider, act, unit));
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError("cacheVideo e", e);
        }
    }

    /**
     * Returns the provider called name if it is ready. Otherwise it returns the first ready
     * provider among the placement's configured items, in array order. If none is ready, or the
     * placement is disabled, the named provider comes back as is, which may be null or not ready,
     * so the result still needs an isReady check. Example: "unity" is not ready and the items are
     * [vungle, applovin] with only applovin ready, so applovin is returned.
     */
    public static AdProvider findPlayable(String name) {
        AdProvider prefer = null;
        AdProvider result = null;
        try {
            if (providers.containsKey(name)) {
                prefer = providers.get(name);
            }
            result = prefer;
            // fall back to the first ready provider in the configured order
            if (prefer == null || !prefer.isReady()) {
                // The fallback scan only runs when the video placement is enabled.
                if (SdkState.getInstance().isEnabled(AdContext.videoPlace, null)) {
                    AdItem[] items = SdkState.getInstance().getItems(AdContext.videoPlace);
                    if (items != null) {
                        for (int i = 0; i < items.length; i++) {
                            final AdItem item = items[i];
                            if (providers.containsKey(item.name)) {
                                AdProvider candidate = providers.get(item.name);
                                boolean isLoaded = candidate.isReady();
                                Logger.log(item.name, AdContext.videoPlace, "isLoaded=" + isLoaded);
                                if (isLoaded) {
                                    result = candidate;
                                    Logger.log(item.name, AdContext.videoPlace, "data fill");
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError("canPayVideo e", e);
        }
        return result;
    }

    /**
     * Reports whether any configured video unit with a registered provider is ready right now, and
     * stops at the first ready one. It reads the unit list from getUnits, where findPlayable reads
     * the array from getItems. A null unit list throws inside the try and ends as false.
     */
    public static boolean hasVideo() {
        try {
            if (SdkState.getInstance().isEnabled(AdContext.videoPlace, null)) {
                List<AdItem> items = SdkState.getInstance().getUnits(AdContext.videoPlace);
                for (int i = 0; i < items.size(); i++) {
                    final AdItem item = items.get(i);
                    if (providers.containsKey(item.name)) {
                        AdProvider candidate = providers.get(item.name);
                        boolean isLoaded = candidate.isReady();
                        Logger.log(item.name, AdContext.videoPlace, "isLoaded=" + isLoaded);
                        if (isLoaded) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError("hasVideo error", e);
        }
        return false;
    }
}
