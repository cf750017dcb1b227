// Stand-in for Facebook Audience Network's Ad: what the listeners are handed (InterstitialAd, NativeAd).
package com.facebook.ads;

public interface Ad {
}
