/*
 * Interstitial adapter that builds a SelfAdView from self-served full-screen ad data. load looks
 * up the data and, when it is found, creates the view with a SelfInterstitialListener; otherwise
 * only onAdFailed is sent, and adView keeps its previous value. canShow always returns false.
 */
package ads.mediation;

import android.content.Context;
import android.view.View;

import com.draretro.fun.model.SelfAdData;

public class SelfInterstitialAd extends AdNetworkAdapter {
    private static SelfInterstitialAd INSTANCE = new SelfInterstitialAd();
    SelfAdView adView;
    private SelfAdData adData;
    /**
     * Set true only by the listener's onLoaded and cleared by load and getView, so isAdReady holds
     * from load completion until the view is first fetched.
     */
    boolean loaded;

    private SelfInterstitialAd() {
    }

    public static AdNetworkAdapter getInstance() {
        return INSTANCE;
    }

    public SelfAdData getAdData() {
        return adData;
    }

    @Override
    public void load(Context context, AdAdapterListener listener, AdItem adUnit) {
        super.load(context, listener, adUnit);
        this.listener = listener;
        this.config = adUnit;

        loaded = false;
        Logger.log("self", AdContext.fullscreenPlace, "load start");

        adData = AdDataProvider.getInstance().findAdData(AdContext.fullscreenPlace, null);

        if (adData != null) {
            adView = new SelfAdView(context);
            adView.setListener(createListener());
            adView.setAdData(adData);
            Logger.log("self", AdContext.fullscreenPlace, "load end");
        } else if (listener != null) {
            listener.onAdFailed();
        }
    }

    @Override
    public View getView() {
        loaded = false;
        return adView;
    }

    @Override
    public boolean isAdReady() {
        return loaded;
    }

    @Override
    public String getName() {
        return "self";
    }

    @Override
    public boolean canShow() {
        return false;
    }

    private AdEventListener createListener() {
        return new SelfInterstitialListener(this);
    }
}
