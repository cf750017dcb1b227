/*
 * Runnable that reports a closed ad to the interstitial manager's listener, if one is set when it
 * runs.
 */
package ads.mediation;

class AdClosedTask implements Runnable {
	final InterstitialManager owner;
	final AdItem ad;
	
	AdClosedTask(InterstitialManager owner, AdItem ad) {
		this.owner = owner;
		this.ad = ad;
	}
	public void run() {
		if(owner.listener != null){
			owner.listener.adClosed(ad);
		}
	}
}
