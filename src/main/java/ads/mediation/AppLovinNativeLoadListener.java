/*
 * Writes the outcome of an AppLovin native batch load into its manager's package-visible fields.
 */
package ads.mediation;

import com.applovin.nativeAds.AppLovinNativeAdLoadListener;

import java.util.List;

class AppLovinNativeLoadListener implements AppLovinNativeAdLoadListener {

    final AppLovinNativeManager manager;

    AppLovinNativeLoadListener(AppLovinNativeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onNativeAdsLoaded(List nativeAds) {
        Logger.log("applovin", AdContext.nativePlace, "load success");
        // A successful batch replaces the previous list and restarts the read cursor at the first
        // ad. Clearing loading allows another load to start.
        manager.loaded = true;
        manager.loading = false;
        manager.ads = nativeAds;
        manager.index= 0;
    }

    @Override
    public void onNativeAdsFailedToLoad(int errorCode) {
        Logger.log("applovin", AdContext.nativePlace, "load error , errorCode=" + errorCode);
        // A failure keeps the old list and the loaded flag and only clears loading, so a later
        // isLoaded or nextAd call can request again.
        manager.loading = false;
    }
}
