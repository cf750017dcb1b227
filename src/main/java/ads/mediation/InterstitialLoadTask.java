/*
 * Runnable posted by AdapterRegistry.preloadInterstitials to the main looper, so loadAd runs on
 * the main thread with the captured arguments.
 */
package ads.mediation;

import android.content.Context;

final class InterstitialLoadTask implements Runnable {
    final InterstitialAdapter adapter;
    final Context context;
    final AdItem config;

    InterstitialLoadTask(InterstitialAdapter adapter, Context context, AdItem config) {
        this.adapter = adapter;
        this.context = context;
        this.config = config;
    }

    @Override
    public void run() {
        adapter.loadAd(this.context, this.config);
    }
}
