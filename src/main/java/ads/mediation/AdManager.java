package ads.mediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.draretro.fun.SDKAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdManager {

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
            if (SdkState.getInstance().getControl() != null && AdLimiter.isLimited(SdkState.getInstance().getControl(), AdContext.videoPlace, null, null)) {
                return;
            }
            Activity act = SDKAgent.getCurrentActivity();
            List<AdItem> units = SdkState.getInstance().getUnits(AdContext.videoPlace);
            if (act == null || units == null || units.size() == 0) {
                return;
            }
            for (int i = 0; i < units.size(); i++) {
                AdItem unit = units.get(i);
                if (providers.containsKey(unit.name)) {
                    AdProvider p = providers.get(unit.name);
                    if (!p.isInitialized()) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new VideoCacheTask(p, act, unit));
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError("cacheVideo e", e);
        }
    }

    public static AdProvider findPlayable(String placementVideo) {
        AdProvider prefer = null;
        AdProvider mediator = null;
        try {
            if (providers.containsKey(placementVideo)) {
                prefer = providers.get(placementVideo);
            }
            mediator = prefer;
            // fall back to the first ready provider in the configured order
            if (prefer == null || !prefer.isReady()) {
                if (SdkState.getInstance().isEnabled(AdContext.videoPlace, null)) {
                    AdItem[] sortedIds = SdkState.getInstance().getItems(AdContext.videoPlace);
                    if (sortedIds != null) {
                        for (int i = 0; i < sortedIds.length; i++) {
                            final AdItem item = sortedIds[i];
                            if (providers.containsKey(item.name)) {
                                AdProvider candidate = providers.get(item.name);
                                boolean isLoaded = candidate.isReady();
                                Logger.log(item.name, AdContext.videoPlace, "isLoaded=" + isLoaded);
                                if (isLoaded) {
                                    mediator = candidate;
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
        return mediator;
    }

    public static boolean hasVideo() {
        try {
            if (SdkState.getInstance().isEnabled(AdContext.videoPlace, null)) {
                List<AdItem> sortedIds = SdkState.getInstance().getUnits(AdContext.videoPlace);
                for (int i = 0; i < sortedIds.size(); i++) {
                    final AdItem item = sortedIds.get(i);
                    if (providers.containsKey(item.name)) {
                        AdProvider avd = providers.get(item.name);
                        boolean isLoaded = avd.isReady();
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
