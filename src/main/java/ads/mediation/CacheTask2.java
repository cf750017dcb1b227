package ads.mediation;

import android.app.Activity;

final class CacheTask2 implements Runnable {
    final AdProvider p;
    final Activity act;
    final AdItem unit;

    CacheTask2(AdProvider provider, Activity act, AdItem unit) {
        this.p = provider;
        this.act = act;
        this.unit = unit;
    }

    @Override
    public void run() {
        p.init(act, unit);
    }
}
