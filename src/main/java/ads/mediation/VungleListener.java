/*
 * Relays Vungle publisher events to the VungleProvider's current callback and logs each one.
 */
package ads.mediation;

import com.vungle.publisher.EventListener;

class VungleListener implements EventListener {

    final VungleProvider provider;

    VungleListener(VungleProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onAdEnd(boolean willShowMainAppAfterPlayingTheAd, boolean completedViewOfAd) {
        Logger.log(provider.getName(), AdContext.videoPlace, "show on end");
        if (provider.callback != null) {
            // The close comes before the reward here, the reverse of the Unity listener. The
            // reward is sent only for a completed view, so completedViewOfAd=false yields onClosed
            // alone.
            provider.callback.onClosed();
            if (completedViewOfAd) {
                provider.callback.onRewarded();
            }
        }
    }

    @Override
    public void onAdStart() {
        Logger.log(provider.getName(), AdContext.videoPlace, "show start");
        if (provider.callback != null) {
            provider.callback.onShown();
        }
    }

    @Override
    public void onAdUnavailable(String reason) {
        Logger.log(provider.getName(), AdContext.videoPlace, "unavailable");
        if (provider.callback != null) {
            provider.callback.onFailed();
        }
    }

    @Override
    public void onAdPlayableChanged(boolean isAdPlayable) {
        Logger.log(provider.getName(), AdContext.videoPlace, "playableChanged");
        // Only a change to playable counts as loaded; a change to not playable is logged and
        // reported to no one.
        if (isAdPlayable) {
            Logger.log(provider.getName(), AdContext.videoPlace, "cache success");
            if (provider.callback != null) {
                provider.callback.onLoaded(provider);
            }
        }
    }

    /**
     * Viewing progress is ignored.
     */
    @Override
    public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {

    }
}
