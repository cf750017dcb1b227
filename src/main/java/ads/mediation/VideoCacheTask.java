package ads.mediation;

import android.app.Activity;

/**
 * Defers provider.init for one ad unit to whatever thread runs this Runnable.
 */
final class VideoCacheTask implements Runnable {
    final AdProvider provider;
    final Activity act;
    final AdItem unit;

    VideoCacheTask(AdProvider provider, Activity act, AdItem unit) {
        this.provider = provider;
        this.act = act;
        this.unit = unit;
    }

    @Override
    public void run() {
        provider.init(act, unit);
    }
}
