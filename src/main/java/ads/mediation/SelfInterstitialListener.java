/*
 * Bridges SelfAdView events to the adapter: on load it marks the owner loaded and hands the view
 * over through onAdShown; on failure it forwards onAdFailed.
 */
package ads.mediation;

class SelfInterstitialListener implements AdEventListener {
    final SelfInterstitialAd owner;

    SelfInterstitialListener(SelfInterstitialAd owner) {
        this.owner = owner;
    }

    @Override
    public void onLoaded() {
        owner.loaded = true;
        Logger.log("self", AdContext.fullscreenPlace, "load success");
        if (owner.listener != null) {
            owner.listener.onAdShown(owner.adView);
        }
    }

    @Override
    public void onFailed() {
        if (owner.listener != null) {
            owner.listener.onAdFailed();
        }
    }
}
