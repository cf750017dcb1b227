package ads.mediation;

import com.unity3d.ads.android.IUnityAdsListener;

class UnityAdsListener implements IUnityAdsListener {

    final UnityProvider p;

    UnityAdsListener(UnityProvider provider) {
        this.p = provider;
    }

    @Override
    public void onHide() {
        Logger.log(p.getName(), AdContext.placement, "video hide");
    }

    @Override
    public void onShow() {
        Logger.log(p.getName(), AdContext.placement, "video showing");
        if (p.callback != null) {
            p.callback.onShown();
        }
    }

    @Override
    public void onVideoStarted() {
        Logger.log(p.getName(), AdContext.placement, "video show start");
    }

    @Override
    public void onVideoCompleted(String placement, boolean skipped) {
        Logger.log(p.getName(), AdContext.placement, "video show end");
        if (p.callback != null) {
            if (!skipped) {
                p.callback.onRewarded();
            }
            p.callback.onClosed();
        }
    }

    @Override
    public void onFetchCompleted() {
        Logger.log(p.getName(), AdContext.placement, "cache success");
        if (p.callback != null) {
            p.callback.onLoaded(p);
        }
    }

    @Override
    public void onFetchFailed() {
        Logger.log(p.getName(), AdContext.placement, "cache failed");
        if (p.callback != null) {
            p.callback.onFailed();
        }
    }
}
