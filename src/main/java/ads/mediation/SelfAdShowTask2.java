package ads.mediation;

import android.content.Context;

class SelfAdShowTask2 implements Runnable {
    final InterstitialManager mmtInterstitialAdv2;
    final Context context;
    final String adUnit;
    SelfAdShowTask2(InterstitialManager mmtAdv, final Context context, String adUnit) {
        this.mmtInterstitialAdv2 = mmtAdv;
        this.context = context;
        this.adUnit = adUnit;
    }

    public void run() {
        try {
            mmtInterstitialAdv2.adManager.show(context,mmtInterstitialAdv2.getCallback(),adUnit);
            InterstitialManager.notifyShown(mmtInterstitialAdv2,mmtInterstitialAdv2.currentAd);
        } catch (Exception e) {
            Logger.log("showInterstitial e", e);
        }
    }
};
