/*
 * Runnable that, only when the manager is ready, prepares the next show, reports the current ad
 * closed and calls onFinish on the singleton manager; any exception is logged and swallowed.
 */
package ads.mediation;

class InterstitialFinishTask implements Runnable {
    final InterstitialManager owner;


    InterstitialFinishTask(InterstitialManager owner) {
        this.owner = owner;

    }

    public void run() {
        try {
            if (owner.ready) {
                // 做广告的预处理
                owner.prepareShow();
                InterstitialManager.notifyClosed(owner,owner.currentAd);
                InterstitialManager.getInstance().onFinish();
            }
        } catch (Exception e) {
            Logger.log("showInterstitial e", e);
        }
    }
}
