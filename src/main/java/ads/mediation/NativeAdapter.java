/*
 * Base class for native adapters; load records that a load was requested, which subclasses keep by
 * calling super.load first.
 */
package ads.mediation;

import android.content.Context;
import android.view.View;

public abstract class NativeAdapter {
    private boolean loadRequested;
    public void load(Context context, AdItem config) {
        loadRequested = true;
    }
    public abstract void layoutWithOffset(int w, int h, int offsetx, int offsety);

    public abstract void layoutWithSize(int w, int h);

    public abstract View getView();

    public abstract boolean isReady();

    public abstract String getName();
    public boolean isLoadRequested() {
       return loadRequested;
    }

}
