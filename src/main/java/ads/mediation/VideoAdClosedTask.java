/*
 * Posted runnable that passes the closed video ad item to the manager's listener when it runs.
 */
package ads.mediation;

class VideoAdClosedTask implements Runnable {
	final VideoAdManager owner;
	final AdItem ad;

	VideoAdClosedTask(VideoAdManager owner, AdItem ad) {
		this.owner = owner;
		this.ad = ad;
	}
	public void run() {
		owner.listener.adClosed(ad);
	}
}
