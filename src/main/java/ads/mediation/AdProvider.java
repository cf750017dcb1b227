/*
 * Base class for a video ad network adapter. Subclasses report readiness and a name and show ads.
 * The base holds the callback, the ad unit and the init flag that subclasses and their SDK
 * listeners share.
 */
package ads.mediation;

import android.app.Activity;

public abstract class AdProvider {

    protected AdCallback callback;

    protected AdItem adUnit;

    /**
     * Set by init before a subclass checks its id, so it means init was attempted, not that it
     * succeeded.
     */
    protected boolean initialized;

    public void init(Activity act, AdItem unit) {
        initialized = true;
    }

    public void clearCallback() {
        callback = null;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void resume() {

    }

    public void pause() {

    }

    public abstract boolean isReady();

    public abstract String getName();

    public abstract void show(AdCallback callback);
}
