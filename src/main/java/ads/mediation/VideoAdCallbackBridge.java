package ads.mediation;

/**
 * Routes provider callbacks to VideoAdManager, which posts listener calls to the main thread.
 */
class VideoAdCallbackBridge implements AdCallback {

	final VideoAdManager owner;

	VideoAdCallbackBridge(VideoAdManager owner) {
		this.owner = owner;
	}
	@Override
	public void onLoaded(AdProvider ad) {
		owner.notifyAdLoaded(owner.adItem);
	}

	@Override
	public void onFailed() {
		// the show under way (its item is set) failed, or no network is current
		if (owner.videoAd == null || owner.adItem != null){
			owner.notifyNoAd();
		}
	}

	@Override
	public void onShown() {
		LocalStore.getInstance().saveTime(AdContext.videoPlace, System.currentTimeMillis());
	}

	@Override
	public void onClosed() {
		owner.notifyAdClosed(owner.adItem);
	}

	/**
	 * A reward reaches the listener as adClicked.
	 */
	@Override
	public void onRewarded() {
		owner.notifyAdClicked();
	}
}
