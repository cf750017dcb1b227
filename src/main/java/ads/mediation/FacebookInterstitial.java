/*
 * Wraps the Facebook Audience Network interstitial as a singleton adapter. load builds the SDK
 * object and attaches a FacebookInterstitialListener, loadAd reuses or builds it and starts the
 * request, and show displays it once isAdLoaded is true. The callback field is set only by show
 * and read by the listener. So load results and display events go to the callback from the most
 * recent show call.
 */
package ads.mediation;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookInterstitial extends InterstitialAdapter {
    private static FacebookInterstitial instance;
    static {
        instance = new FacebookInterstitial();
    }

    public static InterstitialAdapter getInstance()
    {
        return instance;
    }
    private InterstitialAd interstitialAd;
    InterstitialCallback callback;

    private FacebookInterstitial() {
    }

    @Override
    public boolean load(Context context, AdItem config) {
        // config.imageUrl is passed to the SDK as the placement id. A null config or an empty
        // value returns false without creating an ad.
        if ((config != null) && !TextUtils.isEmpty(config.imageUrl)) {
            this.config = config;
            Logger.log("facebook", AdContext.fullscreenPlace, "load start");
            try {
                interstitialAd = new InterstitialAd(context, config.imageUrl);
                if (!TextUtils.isEmpty(Screen.testDeviceId)) {
                    AdSettings.addTestDevice(Screen.testDeviceId);
                }
                interstitialAd.setAdListener(createListener());
                return true;
            } catch (Exception e) {
            }
        } else {
            Logger.log("facebook", AdContext.fullscreenPlace, "id is null!");
        }
        return false;
    }

    @Override
    public void loadAd(Context context, AdItem config) {
        super.loadAd(context, config);
        // An existing ad object is reused, so a newer config is ignored until destroy clears it.
        // Below API 11 (Honeycomb) nothing is requested, but the base call has still set
        // loadRequested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && (interstitialAd != null || load(context, config))) {
            try {
                interstitialAd.loadAd();
                Logger.log("facebook", AdContext.fullscreenPlace, "load end");
            } catch (Exception e) {
                Logger.log("load facebook interstitial error!", e);
                if (callback != null) {
                    callback.onAdFailed();
                }
            }
        }

    }

    @Override
    public boolean isAdReady() {
        if (interstitialAd != null) {
            try {
                return interstitialAd.isAdLoaded();
            } catch (Exception e) {
            }
        }
        return false;
    }

    @Override
    public String getName() {
        return "facebook";
    }



    private InterstitialAdListener createListener() {
        return new FacebookInterstitialListener(this);
    }

    @Override
    public void show(Context context, InterstitialCallback callback, String placement) {
        this.callback = callback;
        try {
            // With no loaded ad nothing is shown and the callback is not told.
            if (isAdReady()) {
                interstitialAd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.callback != null) {
                this.callback.onAdFailed();
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        try {
            interstitialAd.destroy();
            // Clearing the field makes the next loadAd build a fresh ad through load.
            interstitialAd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
