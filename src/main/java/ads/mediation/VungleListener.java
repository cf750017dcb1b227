package ads.mediation;

import com.vungle.publisher.EventListener;

class VungleListener implements EventListener {

    final VungleProvider p;

    VungleListener(VungleProvider provider) {
        this.p = provider;
    }

    @Override
    public void onAdEnd(boolean willShowMainAppAfterPlayingTheAd, boolean completedViewOfAd) {
        Logger.log(p.getName(), AdContext.placement, "show on end");
        if (p.callback != null) {
            p.callback.onClosed();
            if (completedViewOfAd) {
                p.callback.onRewarded();
            }
        }
    }

    @Override
    public void onAdStart() {
        Logger.log(p.getName(), AdContext.placement, "show start");
        if (p.callback != null) {
            p.callback.onShown();
        }
    }

    @Override
    public void onAdUnavailable(String reason) {
        Logger.log(p.getName(), AdContext.placement, "unavailable");
        if (p.callback != null) {
            p.callback.onFailed();
        }
    }

    @Override
    public void onAdPlayableChanged(boolean isAdPlayable) {
        Logger.log(p.getName(), AdContext.placement, "playableChanged");
        if (isAdPlayable) {
            Logger.log(p.getName(), AdContext.placement, "cache success");
            if (p.callback != null) {
                p.callback.onLoaded(p);
            }
        }
    }

    @Override
    public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {

    }
}
