package ads.mediation;

class VideoNoAdFoundTask implements Runnable {
	final  VideoAdManager mmtAdv;
	VideoNoAdFoundTask(VideoAdManager mmtAdv) {
		this.mmtAdv = mmtAdv;
	}
	public void run() {
		mmtAdv.listener.noAdFound();
	}
}
