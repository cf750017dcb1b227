/*
 * Posted runnable that forwards a reward as adClicked to the video listener.
 */
package ads.mediation;

class VideoAdClickedTask implements Runnable {
	final VideoAdManager owner;

	VideoAdClickedTask(VideoAdManager owner) {
		this.owner = owner;
	}
	public void run() {
		owner.listener.adClicked();
	}
}
