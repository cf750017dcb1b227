/*
 * Posted runnable that passes the shown video ad item to the manager's listener when it runs.
 */
package ads.mediation;

class VideoAdShownTask implements Runnable {
	final VideoAdManager owner;
	final  AdItem ad;
	VideoAdShownTask(VideoAdManager owner, AdItem ad) {
		this.owner = owner;
		this.ad = ad;
	}
	public void run() {
		owner.listener.adShown(ad);
	}
}
