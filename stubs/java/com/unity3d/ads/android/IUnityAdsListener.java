// Stand-in for the Unity Ads (1.x) SDK's IUnityAdsListener.
package com.unity3d.ads.android;

public interface IUnityAdsListener {

    void onHide();

    void onShow();

    void onVideoStarted();

    void onVideoCompleted(String zone, boolean skipped);

    void onFetchCompleted();

    void onFetchFailed();
}
