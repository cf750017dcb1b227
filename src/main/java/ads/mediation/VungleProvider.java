/*
 * Singleton adapter for Vungle video ads. init gets the VunglePub instance, initialises it with
 * the app id from AdItem.imageUrl and registers a VungleListener that relays events to callback.
 * show stores the callback and plays when an ad is playable. Every SDK call first checks that
 * vungle is set, so until init has obtained the instance, isReady returns false and show, pause
 * and resume only run their non-SDK parts. pause and resume forward the activity lifecycle to the
 * SDK.
 */
package ads.mediation;

import android.app.Activity;
import android.text.TextUtils;

import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

public class VungleProvider extends AdProvider {

    /**
     * Kept so that clearCallback can unregister this exact listener.
     */
    private EventListener listener;
    private VunglePub vungle;
    private Activity activity;

    private VungleProvider() {

    }

    private static VungleProvider instance = new VungleProvider();

    public static VungleProvider getInstance() {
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
        Logger.log(getName(), AdContext.videoPlace, "start init");
        try {
            vungle = VunglePub.getInstance();
            vungle.init(act, unit.imageUrl);
            // The listener is registered after the SDK init. If that init throws, no listener is
            // registered, but vungle stays set.
            listener = createListener();
            vungle.setEventListeners(listener);
            Logger.log(getName(), AdContext.videoPlace, "end init");
        } catch (Exception e) {
            Logger.logError("Vungle Inist Failed!", e);
            if (callback != null) {
                callback.onFailed();
            }
        }
    }

    private EventListener createListener() {
        return new VungleListener(this);
    }

    @Override
    public void clearCallback() {
        // Besides dropping the callback, this unregisters the listener from the SDK, so no events
        // arrive until init registers a new one.
        super.clearCallback();
        if (vungle != null && listener != null) {
            try {
                vungle.removeEventListeners(listener);
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    @Override
    public boolean isReady() {
        boolean isLoaded = false;
        if (vungle != null) {
            try {
                isLoaded = vungle.isAdPlayable();
            } catch (Exception e) {
                Logger.logError("vungel isLoaded Exception", e);
            }
        }
        return isLoaded;
    }

    @Override
    public String getName() {
        return "vungle";
    }

    @Override
    public void show(AdCallback cb) {
        callback = cb;
        if (vungle != null) {
            try {
                // When no ad is playable nothing happens and no callback fires.
                if (vungle.isAdPlayable()) {
                    Logger.log(getName(), AdContext.videoPlace, "start showVideo");
                    vungle.playAd();
                }
            } catch (Exception e) {
                Logger.logError("Show Video Error! video=" + getName(), e);
                if (callback != null) {
                    callback.onFailed();
                }
            }
        }
    }

    @Override
    public void resume() {
        super.resume();
        if (vungle != null) {
            try {
                vungle.onResume();
            } catch (Exception e) {
                Logger.logError(e);
                // A failure to resume the SDK is reported to the current callback as an ad
                // failure.
                if (callback != null) {
                    callback.onFailed();
                }
            }
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (vungle != null) {
            try {
                vungle.onPause();
            } catch (Exception e) {
                Logger.logError(e);
                // A failure to pause the SDK is reported to the current callback as an ad failure.
                if (callback != null) {
                    callback.onFailed();
                }
            }
        }
    }
}
