/*
 * Posted runnable that passes the loaded video ad item to the manager's listener when it runs.
 */
package ads.mediation;

class VideoAdLoadedTask implements Runnable {
	final VideoAdManager owner;
	final AdItem ad;
	VideoAdLoadedTask(VideoAdManager owner, AdItem ad) {
		this.owner = owner;
		this.ad = ad;
	}
	public void run() {
		owner.listener.adLoadSucceeded(ad);
	}
}
