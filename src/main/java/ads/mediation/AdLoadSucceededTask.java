/*
 * Runnable that reports a loaded ad to the interstitial manager's listener, skipping the call when
 * none is set at run time.
 */
package ads.mediation;

class AdLoadSucceededTask implements Runnable {
	final InterstitialManager owner;
	final  AdItem ad;
	AdLoadSucceededTask(InterstitialManager owner,AdItem ad) {
		this.owner = owner;
		this.ad = ad;
	}
	public void run() {
		if(owner.listener != null){
			owner.listener.adLoadSucceeded(ad);
		}
	}
}
