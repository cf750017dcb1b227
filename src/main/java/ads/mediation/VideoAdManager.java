/*
 * Shows a video ad for a listener and reports each step back through runnables posted to the main
 * thread. showVideo stores the listener, checks availability, takes the item and a ready provider,
 * and shows it with a VideoAdCallbackBridge that calls back into the notify methods. adItem is set
 * for the show under way and cleared on no-ad or close.
 */
package ads.mediation;

import android.os.Handler;
import android.os.Looper;

import com.draretro.fun.AdListener;

public class VideoAdManager{

	private static VideoAdManager instance = new VideoAdManager();
	AdProvider videoAd;
	AdItem adItem;
	AdListener listener;
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	public static VideoAdManager getInstance() {
		return instance;
	}

	public void resumeVideo() {
		if(videoAd != null){
			videoAd.resume();
		}
	}

	public void pauseVideo(){
		if(videoAd != null){
			videoAd.pause();
		}
	}

	private AdCallback createCallback() {
		return new VideoAdCallbackBridge(this);
	}

	public void showVideo(AdListener listener) {
		// Stored before any check so that notifyNoAd can reach this listener.
		this.listener = listener;
		if(!hasVideo()){
			notifyNoAd();
			return;
		}

		adItem = SdkState.getInstance().getAdItem(AdContext.videoPlace, null);
		if(adItem != null){
			videoAd = AdManager.findPlayable(adItem.name);
			if(videoAd != null && videoAd.isReady()){
				// The item takes the provider's name, which may differ from the name it was found
				// by.
				adItem.name = videoAd.getName();
				Logger.log(adItem.name, adItem.type, "will show");
				try {
					videoAd.show(createCallback());
				} catch (Exception e) {
				} finally {
					// Runs even when show throws, so adShown is posted either way.
					notifyAdShown(adItem);
				}
			} else {
				notifyNoAd();
			}
		} else {
			notifyNoAd();
		}
	}

	public boolean hasVideo(){
		try {
			if (SdkState.getInstance().getControl() != null && AdLimiter.isLimited(SdkState.getInstance().getControl(), AdContext.videoPlace, null, null)) {
				Logger.log("video Ctrl is done!");
				return false;
			} else {
				return AdManager.hasVideo();
			}
		}catch (Exception e){
			Logger.log("hasVideo e",e);
		}
		return false;
	}

	public void cancelVideo(){
		if(videoAd != null){
			videoAd.clearCallback();
		}
	}

	final void notifyNoAd() {
		if(listener != null) {
			mainHandler.post(new VideoNoAdFoundTask(this));
		}
		// Clearing the item marks that no show is under way, and the bridge's failure callback
		// reads this.
		adItem = null;
	}

	void notifyAdLoaded(AdItem ad) {
		if(listener != null) {
			mainHandler.post(new VideoAdLoadedTask(this,ad));
		}
	}

	final void notifyAdClicked() {
		if(listener != null) {
			mainHandler.post(new VideoAdClickedTask(this));
		}
	}

	private void notifyAdShown(AdItem ad) {
		if(listener != null && ad != null) {
			mainHandler.post(new VideoAdShownTask(this,ad));
		}
	}

	final void notifyAdClosed(AdItem ad) {
		if(listener != null) {
			mainHandler.post(new VideoAdClosedTask(this,ad));
		}
		adItem = null;
	}

}
