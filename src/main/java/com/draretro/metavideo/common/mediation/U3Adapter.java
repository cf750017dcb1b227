/*
 * Wraps the Unity Ads SDK as the "unity" adapter: a static singleton whose constructor attempts
 * init. Every readiness check calls init again, so setup happens as soon as an id becomes
 * available. The SDK listener records whether the last video finished unskipped and passes that
 * flag to VideoHelper.watchCompleted when the ad closes.
 */
package com.draretro.metavideo.common.mediation;

import android.app.Activity;
import android.text.TextUtils;

import com.draretro.metabase.MetaBase;
import com.draretro.metavideo.common.VideoHelper;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import java.util.Map;

public class U3Adapter extends SimpleAdapter {
	public static U3Adapter instance = new U3Adapter();

	private U3Adapter() {
		name = "unity";
		shortName = "u3";
		init();
	}
	
	@Override
	public String[] getIds() {
		String appId = "";
		try {
			appId = MetaBase.getParamFromGame(MetaBase.getActivity(),"PRODUCT_ID_U3");
		} catch (Exception e) {
		}
		
		Map appMap = MetaBase.getParamsFromServer(MetaBase.getActivity(), "ad_ids");
		if (appMap != null && appMap.size() > 0) {
			if(!TextUtils.isEmpty((CharSequence) appMap.get(name)))
				appId = (String) appMap.get(name);
		}
		
		if (!TextUtils.isEmpty(appId)) {
			return new String[] { appId };
		} else {
			return new String[] {  };
		}
	}

	@Override
	public boolean init() {
		// hasInit is set before UnityAds.init, so later calls return true at once without
		// retrying. Returning false only when no id exists keeps both readiness checks reporting
		// not ready until an id appears.
		if (!hasInit) {
			String[] ids = getIds();
			if (ids.length == 0)
				return false;
			MetaBase.DebugLog("VideoAD", "U3: Load AD:"+getIds()[0]);
			hasInit=true;
			UnityAds.init(MetaBase.getActivity(),getIds()[0], new IUnityAdsListener() {

				@Override
				public void onFetchCompleted() {
					MetaBase.DebugLog("VideoAD", "U3: Load AD Success");
				}

				@Override
				public void onFetchFailed() {
					MetaBase.DebugLog("VideoAD", "U3: Load AD Failed");
				}

				@Override
				public void onHide() {
					MetaBase.DebugLog("VideoAD", "U3: AD Close");
					VideoHelper.watchCompleted(isCompletedWatch);
				}

				@Override
				public void onShow() {
					
				}

				@Override
				public void onVideoCompleted(String zone, boolean skipped) {
					isCompletedWatch=(!skipped);
				}

				@Override
				public void onVideoStarted() {
					
				}
			});
			UnityAds.changeActivity(MetaBase.getActivity());
		}
		return true;
	}
	
	@Override
	public boolean isVideoReady() {
		if (init()) {
			return UnityAds.canShow();
		}
		return false;
	}

	@Override
	public boolean isVideoRewardReady() {
		if (init()) {
			return UnityAds.canShow();
		}
		return false;
	}
	
	@Override
	public void onResume(Activity activity)
    {
		UnityAds.changeActivity(activity);
    }
	
	@Override
	public void showRewardVideo() {
		MetaBase.DebugLog("VideoAD", "U3: Show Reward AD");
		// The show is counted when it starts, not when it completes, so a skipped reward video
		// still uses one unit of rewardLimit. isCompletedWatch is reset so that onHide reports
		// only this playback's onVideoCompleted result.
		rewardCount++;
		isCompletedWatch=false;
		UnityAds.setZone("rewardedVideoZone");
		UnityAds.show();
	}
	
	@Override
	public void showVideo() {
		MetaBase.DebugLog("VideoAD", "U3: Show AD");
		isCompletedWatch=false;
		UnityAds.setZone("defaultZone");
		UnityAds.show();
	}
	
}
