/*
 * Runnable that shows the interstitial through the owner's adapter with the owner's own callback,
 * then reports the current ad as shown; a show that throws skips the shown report and is only
 * logged.
 */
package ads.mediation;

import android.content.Context;

class SelfAdShowTask implements Runnable {
    final InterstitialManager owner;
    final Context context;
    final String page;
    SelfAdShowTask(InterstitialManager owner, final Context context, String page) {
        this.owner = owner;
        this.context = context;
        this.page = page;
    }

    public void run() {
        try {
            owner.adapter.show(context,owner.getCallback(),page);
            InterstitialManager.notifyShown(owner,owner.currentAd);
        } catch (Exception e) {
            Logger.log("showInterstitial e", e);
        }
    }
}
