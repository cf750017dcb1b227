/*
 * Base class for fullscreen adapters; subclasses call super.loadAd so loadRequested is set, which
 * AdapterRegistry uses to skip adapters already loaded.
 */
package ads.mediation;

import android.content.Context;

public abstract class InterstitialAdapter {
    protected  AdItem config;
    protected boolean loadRequested;

    public boolean load(Context context, AdItem config) {
        return true;
    }

    public void loadAd(Context context, AdItem config) {
        loadRequested = true;
    }

    public abstract void show(Context context, InterstitialCallback callback, String placement);

    public abstract boolean isAdReady();

    public abstract String getName();

    public void destroy() {
    }

    public boolean isLoadRequested() {
        return loadRequested;
    }

}
