// Stand-in for the Appnext SDK's Interstitial: the stand-in Ad as it is (no network, shows nothing real).
package com.appnext.ads.interstitial;

import android.content.Context;

import com.appnext.core.Ad;

public class Interstitial extends Ad {

    public Interstitial(Context context, String placementId) {
        super(context, placementId);
    }
}
