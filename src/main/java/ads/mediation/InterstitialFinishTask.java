package ads.mediation;

class InterstitialFinishTask implements Runnable {
    final InterstitialManager  mmtAdv2;


    InterstitialFinishTask(InterstitialManager mmtAdv) {
        this.mmtAdv2 = mmtAdv;

    }

    public void run() {
        try {
            if (mmtAdv2.ready) {
                // 做广告的预处理
                mmtAdv2.prepareShow();
                InterstitialManager.notifyClosed(mmtAdv2,mmtAdv2.currentAd);
                InterstitialManager.getInstance().onFinish();
            }
        } catch (Exception e) {
            Logger.log("showInterstitial e", e);
        }
    }
};
