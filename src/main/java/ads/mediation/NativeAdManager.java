/*
 * Shows one native ad at a time inside the current activity's content view, hides it again, and
 * reports whether one is available. showNative gates on hasNative and takes the item and a ready
 * adapter. It wraps the adapter's view in a transparent full-size layout added to
 * android.R.id.content and records the show time. The adapter and item fields hold the last shown
 * ad, and SdkState.nativeShowing tracks whether it is on screen.
 */
package ads.mediation;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.draretro.fun.SDKAgent;

public class NativeAdManager{

	private static NativeAdManager instance = new NativeAdManager();
	private static RelativeLayout nativeLayout = null;
	private NativeAdapter nativeAd;
	private AdItem adItem;

	public static NativeAdManager getInstance() {
		return instance;
	}

	/**
	 * 在当前activity中显示native广告
	 * 
	 * @param x
	 * @param y
	 */
	public void showNative(int x , int y,int width,int height) {
		if(SDKAgent.getCurrentActivity()!=null && hasNative()){
		adItem = SdkState.getInstance().getAdItem(AdContext.nativePlace, null);
		if(adItem != null){
			
			nativeAd = NativeAdLoader.loadNative(adItem.name);
			if (nativeAd != null && nativeAd.isReady()) {
				if (adItem != null) {
					Logger.log(nativeAd.getName(), adItem.type, "native show");
				} else {
					Logger.log("native show");
				}

                // In display mode 1 the banner is hidden while a native shows; hideNative shows it
                // again.
                if (SdkState.getInstance().displayMode == 1) {
                    BannerManager.getInstance().hideBanner(null);
                }

				// An Android view can have only one parent, so the previous wrapper is detached
				// before the adapter's view is added again.
				removeNativeViews();

				View view = nativeAd.getView();

				//添加到activity中
				ViewGroup contentLayout = (ViewGroup) SDKAgent.getCurrentActivity().findViewById(android.R.id.content);

				RelativeLayout wrapperLayout = new  RelativeLayout(SDKAgent.getCurrentActivity());
				
				ViewGroup.LayoutParams contentLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
				wrapperLayout.setBackgroundColor(Color.TRANSPARENT);
				// 增加每个native的独立视图
				contentLayout.addView(wrapperLayout, contentLayoutParams);

				wrapperLayout.addView(view);
                // Sizes and offsets the view after it is attached, using the caller's width,
                // height, x and y.
                nativeAd.layoutWithOffset(width, height, x, y);

				SdkState.getInstance().nativeShowing = true;
				LocalStore.getInstance().saveTime(AdContext.nativePlace, System.currentTimeMillis());
				// 预加载更多NATIVE
				getInstance().preloadNative();
			}
		}
		}
	}

	public void preloadNative() {
		NativeAdLoader.preloadNative();
	}

	public void hideNative() {
		try {
			if(nativeAd != null){
				if (SdkState.getInstance().displayMode == 1) {
                    BannerManager.getInstance().showBanner(null, 0);
                }
				ViewGroup realview = (ViewGroup) nativeAd.getView();
				if(realview != null) {
					String flag = (String) realview.getTag();
					if(!TextUtils.isEmpty(flag) && "selfNative".equals(flag)) {
						realview.removeAllViews();
					}
				}
			}
		}catch (Exception e){
		    Logger.log(e);
		}
		// Runs even when the try above throws, so the wrapper is still detached and the flag
		// cleared.
		removeNativeViews();
		SdkState.getInstance().nativeShowing = false;
	}

	private void removeNativeViews() {

		if(nativeAd != null) {

			ViewGroup realView = (ViewGroup) nativeAd.getView();

			// Walks up from the ad view to its wrapper and from the wrapper to the content layout,
			// cutting both links; a view that was never attached is left alone.
			if (realView != null && realView.getParent() != null) {
				ViewGroup wrapperLayout = (ViewGroup) realView.getParent();
				if (wrapperLayout != null && wrapperLayout.getParent() != null) {
					ViewGroup contentLayout = (ViewGroup) wrapperLayout.getParent();
					contentLayout.removeView(wrapperLayout);
				}
				if (wrapperLayout != null) {
					wrapperLayout.removeView(realView);
				}
			}
		}
	}
	
	public boolean hasNative() {
		try {

			// A null control means no limit. If the place is not limited but no native is loaded,
			// a preload starts and false is returned. A limited place returns false without
			// preloading.
			if(SdkState.getInstance().getControl() == null || !AdLimiter.isLimited(SdkState.getInstance().getControl(), AdContext.nativePlace, null, null)) {
				if(NativeAdLoader.hasNative()){
					return true;
				}
				preloadNative();
			}
        } catch (Exception e) {
            Logger.log("hasNative error", e);
        }
        return false;
	}
	
	public boolean hasNativeAvailable() {
		try {

			// Same checks and preload as hasNative.
			if(SdkState.getInstance().getControl() == null || !AdLimiter.isLimited(SdkState.getInstance().getControl(), AdContext.nativePlace, null, null)) {
				if(NativeAdLoader.hasNative()){
					return true;
				}
				preloadNative();
			}
		} catch (Exception e) {
			Logger.log("hasNative error", e);
		}
		return false;
	}

	
}
