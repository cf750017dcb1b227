package ads.mediation;

class AdLoadSucceededTask implements Runnable {
	final InterstitialManager	mmtAdv;
	final  AdItem ad;
	AdLoadSucceededTask(InterstitialManager mmtAdv,AdItem ad) {
		this.mmtAdv = mmtAdv;
		this.ad = ad;
	}
	public void run() {
		if(mmtAdv.listener != null){
			mmtAdv.listener.adLoadSucceeded(ad);
		}
	}
}
