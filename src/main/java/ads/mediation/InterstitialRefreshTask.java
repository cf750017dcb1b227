/*
 * Runnable posted by AdapterRegistry.refreshInterstitials to the main looper, so loadAd runs on
 * the main thread with the captured arguments.
 */
package ads.mediation;

import android.content.Context;

final class InterstitialRefreshTask implements Runnable {
    final InterstitialAdapter adapter;
    final Context context;
    final AdItem config;

    InterstitialRefreshTask(InterstitialAdapter adapter, Context context, AdItem config) {
        this.adapter = adapter;
        this.context = context;
        this.config = config;
    }

    @Override
    public void run() {
        adapter.loadAd(context, config);
    }
}
