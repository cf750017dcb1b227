/*
 * Runnable that, when run, calls load on the captured adapter with the captured context and ad
 * unit; NativeAdLoader posts it to the main thread.
 */
package ads.mediation;

import android.content.Context;

final class CacheTask implements Runnable {
    final NativeAdapter provider;
    final Context context;
    final AdItem adUnit;

    CacheTask(NativeAdapter provider, Context context, AdItem adUnit) {
        this.provider = provider;
        this.context = context;
        this.adUnit = adUnit;
    }

    @Override
    public void run() {
        provider.load(context, adUnit);
    }
}
