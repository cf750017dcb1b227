/*
 * Forwards Facebook interstitial SDK events to the owning adapter's callback, logging each one
 * first under the "facebook" tag. The callback is read from the owner at event time, so events
 * reach whichever callback show last stored, and are only logged while it is null.
 */
package ads.mediation;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class FacebookInterstitialListener implements InterstitialAdListener {
    final FacebookInterstitial owner;
    FacebookInterstitialListener(FacebookInterstitial owner)
    {
        this.owner = owner;
    }
    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Logger.log("facebook",AdContext.fullscreenPlace,"show");
        if (owner.callback != null) {
            owner.callback.onAdShown();
        }
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Logger.log("facebook",AdContext.fullscreenPlace,"close");
        if (owner.callback != null) {
            owner.callback.onAdClosed();
        }
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // An SDK error reports as onAdFailed; the error code reaches only the log.
        Logger.log("facebook",AdContext.fullscreenPlace,"load failed errorCode=" + error.getErrorCode());
        if (owner.callback != null) {
            owner.callback.onAdFailed();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Logger.log("facebook",AdContext.fullscreenPlace,"load success");
        if (owner.callback != null) {
            owner.callback.onAdLoaded(owner);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        Logger.log("facebook",AdContext.fullscreenPlace,"click");
        if (owner.callback != null) {
            owner.callback.onAdClicked();
        }
    }
}
