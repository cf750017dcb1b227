package ads.mediation;

class VideoAdClosedTask implements Runnable {
	final  VideoAdManager mmtAdv;
	final AdItem ad;

	VideoAdClosedTask(VideoAdManager mmtAdv, AdItem ad) {
		this.mmtAdv = mmtAdv;
		this.ad = ad;
	}
	public void run() {
		mmtAdv.listener.adClosed(ad);
	}
}
