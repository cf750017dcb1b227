/*
 * Singleton that fetches AppLovin native ads in batches of five and hands them out one at a time.
 * init starts the first load. AppLovinNativeLoadListener then sets ads, index, loaded and loading
 * when the SDK answers. nextAd walks the list with index and asks for a fresh batch once five ads
 * have been handed out. isLoaded starts a load when nothing is loaded and no load is in flight.
 */
package ads.mediation;

import android.content.Context;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.nativeAds.AppLovinNativeAdService;
import com.applovin.sdk.AppLovinSdk;

import java.util.List;

public class AppLovinNativeManager {

    private static AppLovinNativeManager instance = new AppLovinNativeManager();

    private AppLovinNativeManager() {

    }

    public static AppLovinNativeManager getInstance() {
        return instance;
    }

    private boolean initialized;

    /**
     * Only the first call starts a load; later calls do nothing.
     */
    public void init(Context ctx, AdItem item) {

        if (!initialized) {
            loadAds();
            initialized = true;
        }
    }

    private AppLovinNativeAdService adService;

    private AppLovinSdk sdk;

    private AppLovinNativeAdLoadListener createListener() {
        return new AppLovinNativeLoadListener(this);
    }

    private void loadAds() {
        try {
            sdk = AppLovinSdk.getInstance(AdContext.getInstance().getContext());
            adService = sdk.getNativeAdService();
            adService.loadNativeAds(maxAds, createListener());
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    List ads;

    /**
     * Batch size requested from the SDK, and also the index at which nextAd starts a reload.
     */
    private final int maxAds = 5;

    int index = 0;

    public AppLovinNativeAd nextAd() {
        if (ads == null) {
            return null;
        }
        int size = ads.size();
        // Past the end of the list the first ad is returned again. Example: with 3 ads and index
        // 3, ad 0 is returned and index becomes 4.
        int no = index < size ? index : 0;
        AppLovinNativeAd ad = (AppLovinNativeAd) ads.get(no);
        if (ad == null) {
            return null;
        }
        ++index;
        // reload once the whole batch has been handed out
        if (index >= maxAds) {
            if (!loading) {
                loading = true;
                loadAds();
            }
        }
        return ad;
    }

    boolean loaded = false;
    /**
     * Starts true, so isLoaded cannot launch a load before init has. The listener clears it when a
     * load finishes.
     */
    boolean loading = true;

    /**
     * Returns the flag as it is now; a load started here can only change the answer on a later
     * call.
     */
    public boolean isLoaded() {
        if (!loaded && !loading) {
            loading = true;
            loadAds();
        }
        return loaded;
    }


}
