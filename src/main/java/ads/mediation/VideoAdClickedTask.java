package ads.mediation;

class VideoAdClickedTask implements Runnable {
	final  VideoAdManager mmtAdv;

	VideoAdClickedTask(VideoAdManager mmtAdv) {
		this.mmtAdv = mmtAdv;
	}
	public void run() {
		mmtAdv.listener.adClicked();
	}
}
