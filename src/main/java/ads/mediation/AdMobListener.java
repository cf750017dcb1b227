/*
 * Handles AdMob load events for AdMobBanner: a successful load sets the banner's loaded flag,
 * which isReady returns, while failures and closes are only logged.
 */
package ads.mediation;

import com.google.android.gms.ads.AdListener;

class AdMobListener extends AdListener {

    final AdMobBanner owner;

    AdMobListener(AdMobBanner owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded() {
        owner.loaded = true;
        Logger.log(owner.getName(), AdContext.BANNER_TAG, "load success");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // On failure loaded keeps whatever value it had before.
        Logger.log(owner.getName(), AdContext.BANNER_TAG, "load failed errorCode=" + errorCode);
    }

    @Override
    public void onAdClosed() {
        Logger.log(owner.getName(), AdContext.BANNER_TAG, "closed");
    }
}
