/*
 * Singleton rewarded-video provider built on AppLovin's incentivized interstitial. init creates
 * the ad object and starts a preload, and the load listener then sets adLoaded. isReady needs both
 * that flag and the SDK's own readiness. show attaches fresh reward, playback, display and click
 * listeners that report through the shared callback, and once an ad is hidden the display listener
 * preloads the next one.
 */
package ads.mediation;

import android.app.Activity;
import android.text.TextUtils;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

public class AppLovinRewardedAdapter extends AdProvider {

    /**
     * Created eagerly; every caller shares this one instance and its state.
     */
    private static AppLovinRewardedAdapter instance = new AppLovinRewardedAdapter();
    private Activity activity;
    private AppLovinIncentivizedInterstitial rewardedAd;

    private AppLovinRewardedAdapter() {

    }

    public static AppLovinRewardedAdapter getInstance() {
        return instance;
    }

    @Override
    public void init(Activity activity, AdItem adItem) {
        super.init(activity, adItem);
        // A missing or empty imageUrl skips creation, so no ad object is built by this call.
        if (adItem != null && !TextUtils.isEmpty(adItem.imageUrl)) {
            adUnit = adItem;
            this.activity = activity;
            try {
                // The ad is created from the AdContext's context, not from the passed activity;
                // the activity is kept only for show.
                rewardedAd = AppLovinIncentivizedInterstitial.create(AdContext.getInstance().getContext());
                preloadAd();
            }catch (Exception e){
                Logger.log("load applovin video error!", e);
            }
        }
        else {
            Logger.log("applovin", AdContext.videoPlace, "id is null!");
        }
    }

    void preloadAd() {
        try{
            if(rewardedAd != null) {
                rewardedAd.preload(loadListener());
            }
        }catch (Exception e){
            Logger.log("load applovin video error!", e);
        }
    }

    private AppLovinAdLoadListener loadListener() {
        return new AppLovinRewardedLoadListener(this);
    }

    private AppLovinAdClickListener clickListener() {
        return new AppLovinRewardedClickListener(this);
    }

    private AppLovinAdDisplayListener displayListener() {
        return new AppLovinRewardedDisplayListener(this);
    }

    private AppLovinAdVideoPlaybackListener playbackListener() {
        return new AppLovinPlaybackListener(this);
    }

    private AppLovinAdRewardListener rewardListener() {
        return new AppLovinRewardListener(this);
    }

    @Override
    public void show(AdCallback adCallback) {
        // Returning before the callback is stored leaves any earlier callback in place when no ad
        // is ready.
        if (!isReady()) {
            return;
        }
        callback = adCallback;
        try{
            rewardedAd.show(activity, rewardListener(), playbackListener(), displayListener(), clickListener());
        }catch (Exception e){
            Logger.log("show applovin video error!", e);
        }
    }

    /**
     * Written by the load listener: true after an ad arrives, false after a failed load.
     */
    boolean adLoaded;

    @Override
    public boolean isReady() {
        boolean ready = false;
        if (rewardedAd != null) {
            try {
                // If the SDK check throws, the exception is logged and the result falls back to
                // adLoaded alone.
                if (!rewardedAd.isAdReadyToDisplay()) {
                    return ready;
                }
            }catch (Exception e){
                Logger.log(e);
            }
            ready = adLoaded;
        }
        return ready;
    }

    @Override
    public String getName() {
        return "applovin";
    }
}
