/*
 * Singleton rewarded-video provider built on Appnext. init builds a RewardedVideo for the given
 * activity, wires six callback objects and starts loading at once. Those objects report load,
 * open, close, error and video end (as onRewarded) to the shared callback, while clicks are only
 * logged. show stores the caller's callback and plays the video only if it is already loaded.
 */
package ads.mediation;

import android.app.Activity;
import android.text.TextUtils;

import com.appnext.ads.fullscreen.RewardedVideo;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.appnext.core.callbacks.OnVideoEnded;

public class AppnextRewardedAdapter extends AdProvider {

    private static AppnextRewardedAdapter instance = new AppnextRewardedAdapter();
    private Activity activity;
    private RewardedVideo rewardedVideo;

    private AppnextRewardedAdapter() {

    }

    public static AppnextRewardedAdapter getInstance() {
        return instance;
    }

    @Override
    public void init(Activity activity, AdItem adItem) {
        super.init(activity, adItem);
        // Without a non-empty imageUrl, no new video is created.
        if (adItem == null || TextUtils.isEmpty(adItem.imageUrl)) {
            Logger.log("appnext", AdContext.videoPlace, "id is null!");
            return;
        }
        adUnit = adItem;
        this.activity = activity;
        try {
            // The imageUrl is passed to the SDK as the video's identifier; each successful init
            // replaces the previous video object.
            rewardedVideo = new RewardedVideo(activity, adItem.imageUrl);
            rewardedVideo.setOnAdLoadedCallback(loadedCallback());
            rewardedVideo.setOnAdOpenedCallback(openedCallback());
            rewardedVideo.setOnAdClickedCallback(clickedCallback());
            rewardedVideo.setOnAdClosedCallback(closedCallback());
            rewardedVideo.setOnAdErrorCallback(errorCallback());
            rewardedVideo.setOnVideoEndedCallback(videoEndedCallback());
            rewardedVideo.loadAd();
        } catch (Exception e) {
            Logger.log("Unity Init Exception!", e);
            // This method does not set callback, so only one left from an earlier show can receive
            // this failure.
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }

    }

    private OnAdLoaded loadedCallback() {
        return new RewardedLoadedCallback(this);
    }

    private OnAdClicked clickedCallback() {
        return new RewardedClickedCallback(this);
    }

    private OnAdClosed closedCallback() {
        return new RewardedClosedCallback(this);
    }

    private OnAdOpened openedCallback() {
        return new RewardedOpenedCallback(this);
    }

    private OnAdError errorCallback() {
        return new RewardedErrorCallback(this);
    }

    private OnVideoEnded videoEndedCallback() {
        return new RewardedVideoEndedCallback(this);
    }

    @Override
    public void show(AdCallback adCallback) {
        // The callback is stored before the check, so later load or close events reach this caller
        // even when nothing is shown now; before init, rewardedVideo is null, and the resulting
        // exception is caught and reported as onFailed.
        callback = adCallback;
        try{
            if(rewardedVideo.isAdLoaded()) {
                Logger.log("appnext", AdContext.videoPlace, "start showVideo");
                rewardedVideo.showAd();
            }
        }catch (Exception e){
            Logger.log("Show Video Error! video=appnext", e);
            if(callback != null){
                callback.onFailed();
            }
        }
    }

    @Override
    public boolean isReady() {
        try{
            // Any exception, including the one from a null rewardedVideo before init, counts as
            // not ready.
            return rewardedVideo.isAdLoaded();
        }catch (Exception e){
            Logger.log(e);
            return false;
        }
    }

    @Override
    public String getName() {
        return "appnext";
    }
    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }
}
