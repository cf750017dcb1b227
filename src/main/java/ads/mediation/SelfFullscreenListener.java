/*
 * Relays renderer events from a SelfFullscreenAd to the caller's listener and logs each one; show
 * and click also record an event with the owner's scene and adData. The owner's fields are read
 * when the event fires, so they reflect the latest show call, and each forward is skipped when
 * that listener is null. onAdLoaded only logs and is not forwarded.
 */
package ads.mediation;

class SelfFullscreenListener implements InterstitialCallback {
    final SelfFullscreenAd owner;

    SelfFullscreenListener(SelfFullscreenAd owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded(InterstitialAdapter provider) {
        Logger.log("self", AdContext.fullscreenPlace, "load success");
    }

    @Override
    public void onAdFailed() {
        Logger.log("self", AdContext.fullscreenPlace, "load failed");
        if (owner.listener != null) {
            owner.listener.onAdFailed();
        }
    }

    @Override
    public void onAdShown() {
        Logger.log("self", AdContext.fullscreenPlace, "show");
        EventManager.getInstance().logEvent(owner.scene, AdContext.fullscreenPlace, "show", owner.adData);
        if (owner.listener != null) {
            owner.listener.onAdShown();
        }
    }

    @Override
    public void onAdClosed() {
        Logger.log("self", AdContext.fullscreenPlace, "close");
        if (owner.listener != null) {
            owner.listener.onAdClosed();
        }
    }

    @Override
    public void onAdClicked() {
        Logger.log("self", AdContext.fullscreenPlace, "click");
        EventManager.getInstance().logEvent(owner.scene, AdContext.fullscreenPlace, "click", owner.adData);
        if (owner.listener != null) {
            owner.listener.onAdClicked();
        }
    }
}
