package ads.mediation;

import com.applovin.nativeAds.AppLovinNativeAdLoadListener;

import java.util.List;

class AppLovinLoadListener3 implements AppLovinNativeAdLoadListener {

    final AppLovinNativeManager m;

    AppLovinLoadListener3(AppLovinNativeManager manager) {
        this.m = manager;
    }

    @Override
    public void onNativeAdsLoaded(List nativeAds) {
        Logger.log("applovin", AdContext.nativePlace, "load success");
        m.loaded = true;
        m.loading = false;
        m.ads = nativeAds;
        m.index= 0;
    }

    @Override
    public void onNativeAdsFailedToLoad(int errorCode) {
        Logger.log("applovin", AdContext.nativePlace, "load error , errorCode=" + errorCode);
        m.loading = false;
    }
}
