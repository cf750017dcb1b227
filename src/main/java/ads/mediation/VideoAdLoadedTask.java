package ads.mediation;

class VideoAdLoadedTask implements Runnable {
	final VideoAdManager mmtAdv;
	final AdItem ad;
	VideoAdLoadedTask(VideoAdManager mmtAdv, AdItem ad) {
		this.mmtAdv = mmtAdv;
		this.ad = ad;
	}
	public void run() {
		mmtAdv.listener.adLoadSucceeded(ad);
	}
}
