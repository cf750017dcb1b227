// Stand-in for the Unity Ads (1.x) SDK's UnityAds: no network; init fetches on the main looper (ready only for
// a non-empty game id while `fill`, default true, is set); show plays nothing real and reports shown, started,
// completed (not skipped), hidden to the listener of the last init. The ad stays ready after a show.
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class UnityAds {

    public static boolean fill = true;

    private static IUnityAdsListener listener;
    private static boolean ready;
    private static String zone = "defaultZone";

    public static void init(Activity activity, String gameId, IUnityAdsListener adsListener) {
        listener = adsListener;
        final boolean ok = fill && !TextUtils.isEmpty(gameId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = ok;
                if (listener == null) {
                    return;
                }
                if (ok) {
                    listener.onFetchCompleted();
                } else {
                    listener.onFetchFailed();
                }
            }
        });
    }

    public static boolean canShow() {
        return ready;
    }

    public static void setZone(String zoneId) {
        zone = zoneId;
    }

    /**
     * Ignored here; Unity Ads 1.x moves ad display to this activity.
     */
    public static void changeActivity(Activity activity) {
    }

    public static void show() {
        if (!ready) {
            return;
        }
        final String shownZone = zone;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onShow();
                    listener.onVideoStarted();
                    listener.onVideoCompleted(shownZone, false);
                    listener.onHide();
                }
            }
        });
    }
}
