// Stand-in for the Appnext SDK's AppnextAPI (native ads): no network; loadAds answers on the main looper,
// with the requested number of ads for a non-empty placement id while com.appnext.core.Ad.fill is set.
package com.appnext.appnextsdk.API;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.appnext.core.Ad;

import java.util.ArrayList;

public class AppnextAPI {

    public interface AppnextAdListener {

        void onAdsLoaded(ArrayList<AppnextAd> ads);

        void onError(String error);
    }

    private final String placementId;
    private AppnextAdListener listener;

    public AppnextAPI(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AppnextAdListener listener) {
        this.listener = listener;
    }

    public void loadAds(final AppnextAdRequest request) {
        final boolean ok = Ad.fill && !TextUtils.isEmpty(placementId);
        final AppnextAdListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    return;
                }
                if (ok) {
                    ArrayList<AppnextAd> ads = new ArrayList<AppnextAd>();
                    for (int i = 0; i < request.count; i++) {
                        ads.add(new AppnextAd(i + 1));
                    }
                    l.onAdsLoaded(ads);
                } else {
                    l.onError("No Ads");
                }
            }
        });
    }

    /**
     * Empty here; the Appnext SDK reports the click and opens the ad.
     */
    public void adClicked(AppnextAd ad) {
    }

    /**
     * Empty here; the Appnext SDK reports the impression.
     */
    public void adImpression(AppnextAd ad) {
    }
}
