package ads.mediation;

class NoAdFoundTask implements Runnable {
    final InterstitialManager	mmtAdv;

    NoAdFoundTask(InterstitialManager mmtAdv) {
        this.mmtAdv = mmtAdv;
    }
    public void run() {
        if(mmtAdv.listener != null){
            mmtAdv.listener.noAdFound();
        }
    }
};
