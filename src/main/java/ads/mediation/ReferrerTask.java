/*
 * Runnable that broadcasts an intent with a fixed action, carrying the app's package name as the
 * "data" extra. If sending throws, the exception is logged rather than passed on.
 */
package ads.mediation;

import android.app.Application;
import android.content.Intent;

class ReferrerTask implements Runnable {
    final AdContext owner;
    final Application application;
    ReferrerTask(AdContext owner, Application application)
    {
        this.owner = owner;
        this.application = application;
    }
    @Override
    public void run() {
        try {
            Intent intent = new Intent("com.android.app.START_REFERRER");
            intent.putExtra("data", application.getPackageName());
            application.sendBroadcast(intent);
        } catch (Exception e) {
            Logger.log(e);
        }
    }
}
