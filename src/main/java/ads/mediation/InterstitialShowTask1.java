package ads.mediation;

import android.content.Context;

class InterstitialShowTask1 implements Runnable {
    final InterstitialManager	    mmtInterstitialAdv2;
    final Context context;
    final InterstitialCallback mmtCallback;
    final String adUnit;

    InterstitialShowTask1(InterstitialManager mmtAdv, final Context context, final InterstitialCallback callback, String adUnit) {
        this.mmtInterstitialAdv2 = mmtAdv;
        this.context = context;
        this.mmtCallback = callback;
        this.adUnit = adUnit;
    }

    public void run() {
        try {
            mmtInterstitialAdv2.adManager.show(context,mmtCallback,adUnit);
            InterstitialManager.notifyShown(mmtInterstitialAdv2,mmtInterstitialAdv2.currentAd);
        } catch (Exception e) {
            Logger.log("showInterstitial e", e);
        }
    }
};
