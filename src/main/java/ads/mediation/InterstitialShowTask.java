/*
 * Runnable that shows the interstitial through the owner's adapter with the given context,
 * callback and page, then reports the owner's current ad as shown.
 */
package ads.mediation;

import android.content.Context;

class InterstitialShowTask implements Runnable {
    final InterstitialManager owner;
    final Context context;
    final InterstitialCallback callback;
    final String page;

    InterstitialShowTask(InterstitialManager owner, final Context context, final InterstitialCallback callback, String page) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
        this.page = page;
    }

    public void run() {
        try {
            // notifyShown sits in the same try, so a show that throws skips it and is only logged.
            owner.adapter.show(context,callback,page);
            InterstitialManager.notifyShown(owner,owner.currentAd);
        } catch (Exception e) {
            Logger.log("showInterstitial e", e);
        }
    }
}
