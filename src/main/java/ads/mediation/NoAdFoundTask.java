/*
 * Runnable that tells the interstitial manager's listener no ad was found, if a listener is set
 * when it runs.
 */
package ads.mediation;

class NoAdFoundTask implements Runnable {
    final InterstitialManager owner;

    NoAdFoundTask(InterstitialManager owner) {
        this.owner = owner;
    }
    public void run() {
        if(owner.listener != null){
            owner.listener.noAdFound();
        }
    }
}
