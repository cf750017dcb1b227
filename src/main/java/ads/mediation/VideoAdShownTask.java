package ads.mediation;

class VideoAdShownTask implements Runnable {
	final  VideoAdManager mmtAdv;
	final  AdItem ad;
	VideoAdShownTask(VideoAdManager mmtAdv, AdItem ad) {
		this.mmtAdv = mmtAdv;
		this.ad = ad;
	}
	public void run() {
		mmtAdv.listener.adShown(ad);
	}
}
