// Stand-in for the Appnext SDK's Ad (base of Interstitial and RewardedVideo): no network; loadAd answers on the
// main looper, loaded only for a non-empty placement id while `fill` (default true) is set; showAd shows nothing
// real and reports opened, clicked, (video ended), closed. A show uses the ad up.
package com.appnext.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.appnext.core.callbacks.OnVideoEnded;

public class Ad {

    public static boolean fill = true;

    private final String placementId;
    private boolean loaded;
    private OnAdLoaded onLoaded;
    private OnAdOpened onOpened;
    private OnAdClicked onClicked;
    private OnAdClosed onClosed;
    private OnAdError onError;
    protected OnVideoEnded onVideoEnded;

    public Ad(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
        onLoaded = callback;
    }

    public void setOnAdOpenedCallback(OnAdOpened callback) {
        onOpened = callback;
    }

    public void setOnAdClickedCallback(OnAdClicked callback) {
        onClicked = callback;
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
        onClosed = callback;
    }

    public void setOnAdErrorCallback(OnAdError callback) {
        onError = callback;
    }

    public void loadAd() {
        final boolean ok = fill && !TextUtils.isEmpty(placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = ok;
                if (ok && onLoaded != null) {
                    onLoaded.adLoaded(placementId);
                } else if (!ok && onError != null) {
                    onError.adError("No Ads");
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void showAd() {
        if (!loaded) {
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (onOpened != null) {
                    onOpened.adOpened();
                }
                if (onClicked != null) {
                    onClicked.adClicked();
                }
                if (onVideoEnded != null) {
                    onVideoEnded.videoEnded();
                }
                if (onClosed != null) {
                    onClosed.onAdClosed();
                }
            }
        });
    }
}
