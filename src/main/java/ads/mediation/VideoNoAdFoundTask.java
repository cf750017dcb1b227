/*
 * Posted runnable that tells the video manager's listener no ad is available.
 */
package ads.mediation;

class VideoNoAdFoundTask implements Runnable {
	final VideoAdManager owner;
	VideoNoAdFoundTask(VideoAdManager owner) {
		this.owner = owner;
	}
	public void run() {
		owner.listener.noAdFound();
	}
}
