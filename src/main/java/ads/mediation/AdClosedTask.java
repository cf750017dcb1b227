package ads.mediation;

class AdClosedTask implements Runnable {
	final InterstitialManager	mmtInterstitialAdv2;
	final AdItem ad;
	
	AdClosedTask(InterstitialManager mmtAdv, AdItem ad) {
		this.mmtInterstitialAdv2 = mmtAdv;
		this.ad = ad;
	}
	public void run() {
		if(mmtInterstitialAdv2.listener != null){
			mmtInterstitialAdv2.listener.adClosed(ad);
		}
	}
}

;
