/*
 * Loads and shows AppLovin interstitials through one shared instance. loadAd sets up the SDK and
 * its ad service on first use, then requests the next interstitial. AppLovinLoadListener stores
 * the ad and sets ready. show, given an Activity, builds a dialog wired to the display, click and
 * video listeners and renders the stored ad. AppLovinDisplayListener clears ready on hide. The
 * listener classes share state with this class through the package-private ad, ready and callback
 * fields.
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdService;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitial extends InterstitialAdapter {

    private Object adSize;

    private AppLovinSdk sdk;

    private AppLovinAdService adService;

    private AppLovinInterstitialAdDialog dialog;

    AppLovinAd ad;

    boolean ready;

    /**
     * show sets this field and every listener reads it; it keeps its value from one show to the
     * next.
     */
    InterstitialCallback callback;

    private static AppLovinInterstitial instance = new AppLovinInterstitial();

    private AppLovinInterstitial() {

    }


    public static InterstitialAdapter getInstance() {
        return instance;
    }

    /**
     * Returns true when config has a non-empty id and both the SDK instance and its ad service
     * were obtained. An exception is swallowed and yields false, and config is stored only once
     * the id check passes.
     */
    @Override
    public boolean load(Context context, AdItem config) {
        boolean ok = false;

        if (config != null && !TextUtils.isEmpty(config.imageUrl)) {
            this.config = config;

            try {
                sdk = AppLovinSdk.getInstance(AdContext.getInstance().getContext());

                adService = sdk.getAdService();

                adSize = AppLovinAdSize.INTERSTITIAL;

                ok = true;
            } catch (Exception e) {
            }

        } else {
            Logger.log(getName(), AdContext.fullscreenPlace, "id is null!");
        }

        return ok;
    }

    @Override
    public void loadAd(Context context, AdItem config) {
        super.loadAd(context, config);

        boolean ok = true;

        // The SDK is set up once. Later calls skip load and its id check and reuse the existing ad
        // service.
        if (sdk == null) {
            ok = load(context, config);
        }

        if (ok) {
            try {
                adService.loadNextAd(AppLovinAdSize.INTERSTITIAL, createLoadListener());
            } catch (Exception e) {
                Logger.logError("load applovin interstitial error!", e);
            }
        }
    }

    private AppLovinAdLoadListener createLoadListener() {
        return new AppLovinLoadListener(this);
    }

    private AppLovinAdClickListener createClickListener() {
        return new AppLovinClickListener(this);
    }

    private AppLovinAdVideoPlaybackListener createVideoListener() {
        return new AppLovinVideoListener(this);
    }

    private AppLovinAdDisplayListener createDisplayListener() {
        return new AppLovinDisplayListener(this);
    }

    @Override
    public boolean isAdReady() {
        return ready;
    }

    @Override
    public String getName() {
        return "applovin";
    }

    @Override
    public void show(Context context, InterstitialCallback callback, String adName) {
        // Nothing happens unless an ad is ready and the context is an Activity. The callback is
        // stored before the dialog is built so every listener can report to it.
        if (isAdReady() && context instanceof Activity) {
            Activity activity = (Activity) context;
            this.callback = callback;

            try {
                dialog = AppLovinInterstitialAd.create(sdk, activity);

                dialog.setAdDisplayListener(createDisplayListener());
                dialog.setAdClickListener(createClickListener());
                dialog.setAdVideoPlaybackListener(createVideoListener());

                if (ad != null) {
                    dialog.showAndRender(ad);
                }
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
