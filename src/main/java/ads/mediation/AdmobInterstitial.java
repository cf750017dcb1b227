package ads.mediation;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * AdMob interstitial.
 */
public class AdmobInterstitial extends InterstitialAdapter {

    /**
     * One shared instance, holding one InterstitialAd for all loads.
     */
    private static AdmobInterstitial instance = new AdmobInterstitial();
    private InterstitialAd interstitialAd;
    InterstitialCallback callback;

    private AdmobInterstitial() {
    }

    public static InterstitialAdapter getInstance() {
        return instance;
    }

    @Override
    public void loadAd(Context context, AdItem config) {
        super.loadAd(context, config);
        // The ad unit id comes from config.imageUrl.
        if (config == null || TextUtils.isEmpty(config.imageUrl)) {
            Logger.log(getName(), AdContext.fullscreenPlace, "id is null!");
            return;
        }
        this.config = config;
        Logger.log(getName(), AdContext.fullscreenPlace, "load start");
        try {
            // Built once: later loads reuse this ad and its listener, keeping the first unit id.
            if (interstitialAd == null) {
                interstitialAd = new InterstitialAd(context);
                interstitialAd.setAdUnitId(config.imageUrl);
                // Events go to whichever callback show last stored; before any show they are only
                // logged.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Logger.log(getName(), AdContext.fullscreenPlace, "load success");
                        if (callback != null) {
                            callback.onAdLoaded(AdmobInterstitial.this);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Logger.log(getName(), AdContext.fullscreenPlace, "load failed errorCode=" + errorCode);
                        if (callback != null) {
                            callback.onAdFailed();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        Logger.log(getName(), AdContext.fullscreenPlace, "show");
                        if (callback != null) {
                            callback.onAdShown();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() { // the ad was tapped
                        Logger.log(getName(), AdContext.fullscreenPlace, "click");
                        if (callback != null) {
                            callback.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        Logger.log(getName(), AdContext.fullscreenPlace, "close");
                        if (callback != null) {
                            callback.onAdClosed();
                        }
                    }
                });
            }
            interstitialAd.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            Logger.logError("load admob interstitial error!", e);
        }
    }

    @Override
    public boolean isAdReady() {
        try {
            // An exception from isLoaded counts as not ready.
            return interstitialAd != null && interstitialAd.isLoaded();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public String getName() {
        return "admob";
    }

    @Override
    public void show(Context context, InterstitialCallback callback, String placement) {
        // Stored before showing so the listener's events reach this caller.
        this.callback = callback;
        try {
            // When nothing is loaded, nothing is shown and the callback gets no event.
            if (isAdReady()) {
                interstitialAd.show();
            }
        } catch (Exception e) {
            Logger.logError("show admob interstitial error!", e);
            // onAdFailed is sent only when showing throws.
            if (callback != null) {
                callback.onAdFailed();
            }
        }
    }
}
