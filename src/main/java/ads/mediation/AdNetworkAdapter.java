/*
 * Abstract base for ad adapters that produce a view. Subclasses supply the view, the name and the
 * readiness checks, while the base keeps a ready flag and a listener that can be cleared.
 */
package ads.mediation;

import android.content.Context;
import android.view.View;

public abstract class AdNetworkAdapter {

    protected AdAdapterListener listener;
    protected AdItem config;
    protected boolean ready;

    /**
     * This method only marks the adapter ready; it keeps none of its arguments.
     */
    public void load(Context context, AdAdapterListener adapterListener, AdItem adItem) {
        ready = true;
    }

    public void clearListener() {
        this.listener = null;
    }

    public boolean isLoaded() {
        return ready;
    }

    public abstract View getView();

    public abstract String getName();

    public abstract boolean isAdReady();

    public abstract boolean canShow();

}
