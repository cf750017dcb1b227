/*
 * Relays Unity Ads SDK events to the callback currently set on the UnityProvider, logging each
 * one. provider.callback is read when each event arrives, so events go to whichever callback show
 * stored last. While the callback is null or cleared, events are only logged.
 */
package ads.mediation;

import com.unity3d.ads.android.IUnityAdsListener;

class UnityAdsListener implements IUnityAdsListener {

    final UnityProvider provider;

    UnityAdsListener(UnityProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onHide() {
        Logger.log(provider.getName(), AdContext.videoPlace, "video hide");
    }

    @Override
    public void onShow() {
        Logger.log(provider.getName(), AdContext.videoPlace, "video showing");
        if (provider.callback != null) {
            provider.callback.onShown();
        }
    }

    @Override
    public void onVideoStarted() {
        Logger.log(provider.getName(), AdContext.videoPlace, "video show start");
    }

    @Override
    public void onVideoCompleted(String placement, boolean skipped) {
        Logger.log(provider.getName(), AdContext.videoPlace, "video show end");
        if (provider.callback != null) {
            if (!skipped) {
                provider.callback.onRewarded();
            }
            provider.callback.onClosed();
        }
    }

    @Override
    public void onFetchCompleted() {
        Logger.log(provider.getName(), AdContext.videoPlace, "cache success");
        // With no callback set, as before the first show, a finished fetch is only logged.
        if (provider.callback != null) {
            provider.callback.onLoaded(provider);
        }
    }

    @Override
    public void onFetchFailed() {
        Logger.log(provider.getName(), AdContext.videoPlace, "cache failed");
        if (provider.callback != null) {
            provider.callback.onFailed();
        }
    }
}
