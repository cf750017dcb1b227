/*
 * Singleton adapter that plays Unity Ads videos through the static UnityAds API. init registers
 * the game id from AdItem.imageUrl together with a UnityAdsListener, which relays SDK events to
 * callback. show stores the caller's callback first so those events reach it, sets the zone when
 * one is configured, and plays if the SDK can show. Readiness is asked of the SDK on every call.
 */
package ads.mediation;

import android.app.Activity;
import android.text.TextUtils;

import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

public class UnityProvider extends AdProvider {

    private Activity activity;

    private UnityProvider() {

    }

    private static UnityProvider instance = new UnityProvider();

    public static UnityProvider getInstance() {
        return instance;
    }

    @Override
    public void init(Activity act, AdItem unit) {
        // The base marks the provider initialised before the id check, so AdManager.cacheVideos
        // does not retry a unit with a missing id.
        super.init(act, unit);

        if (unit == null || TextUtils.isEmpty(unit.imageUrl)) {
            Logger.log(getName(), AdContext.videoPlace, "id is null!");
            return;
        }
        this.adUnit = unit;
        this.activity = act;
        try {
            Logger.log(getName(), AdContext.videoPlace, "init start");
            UnityAds.init(act, unit.imageUrl, createListener());
            Logger.log(getName(), AdContext.videoPlace, "init end");
        } catch (Exception e) {
            Logger.logError("Unity Init Exception!", e);
            // Only a callback already stored by an earlier show hears of this failure.
            if (callback != null) {
                callback.onFailed();
            }
        }
    }

    private IUnityAdsListener createListener() {
        return new UnityAdsListener(this);
    }

    @Override
    public void show(AdCallback cb) {
        // Stored before any SDK call, so listener events raised during the show reach this
        // callback.
        callback = cb;
        try {
            // When the SDK cannot show, nothing plays and no callback fires.
            if (UnityAds.canShow()) {
                Logger.log(getName(), AdContext.videoPlace, "start showVideo");
                // AdContext.zoneId is a static setting; when it is empty no zone is set.
                if (!TextUtils.isEmpty(AdContext.zoneId)) {
                    UnityAds.setZone(AdContext.zoneId);
                    Logger.log(getName(), AdContext.videoPlace, "setZone zoneId=" + AdContext.zoneId);
                }
                UnityAds.show();
            }
        } catch (Exception e) {
            Logger.logError("Show Video Error! video=" + getName(), e);
            if (callback != null) {
                callback.onFailed();
            }
        }
    }

    @Override
    public boolean isReady() {
        boolean isLoaded = false;
        try {
            isLoaded = UnityAds.canShow();
        } catch (Exception e) {
            Logger.logError(e);
        }
        return isLoaded;
    }

    @Override
    public String getName() {
        return "unity";
    }

    @Override
    public void pause() {
        super.pause();
    }

    /**
     * Points the SDK at the activity saved by init; super.resume is not called, and it does
     * nothing.
     */
    @Override
    public void resume() {
        try {
            UnityAds.changeActivity(activity);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
