// Stand-in for what Facebook Audience Network's InterstitialAd and NativeAd share: no network; loadAd answers
// on the main looper, loaded only for a non-empty placement id while AdSettings.fill is set.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

abstract class LoadableAd implements Ad {

    private final String placementId;
    AdListener listener;
    boolean loaded;

    LoadableAd(String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
        final boolean ok = AdSettings.fill && !TextUtils.isEmpty(placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = ok;
                if (listener == null) {
                    return;
                }
                if (ok) {
                    listener.onAdLoaded(LoadableAd.this);
                } else {
                    listener.onError(LoadableAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
