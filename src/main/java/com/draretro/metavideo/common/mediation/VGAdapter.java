/*
 * Wraps the Vungle SDK as the "vungle" adapter: a static singleton that attempts init in its
 * constructor and again from each readiness and lifecycle call. It overrides only the reward path,
 * so VideoHelper.showVideo never picks it. Completion comes from onVideoView, which passes the
 * completed-view flag to VideoHelper.watchCompleted.
 */
package com.draretro.metavideo.common.mediation;

import android.app.Activity;
import android.text.TextUtils;

import com.draretro.metabase.MetaBase;
import com.draretro.metavideo.common.VideoHelper;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import java.util.Map;

public class VGAdapter extends SimpleAdapter {
	public static VGAdapter instance = new VGAdapter();

	private VGAdapter() {
		name = "vungle";
		shortName = "vg";
		init();
	}
	
	@Override
	public String[] getIds() {
		String appId = MetaBase.getParamFromGame(MetaBase.getActivity(),
				"PRODUCT_ID_VG");

		Map appMap = MetaBase.getParamsFromServer(MetaBase.getActivity(),
				"ad_ids");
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
		// hasInit is set before the SDK calls, so VunglePub is initialized at most once. Without
		// an id, init returns false, which keeps isVideoRewardReady, onPause and onResume from
		// touching the SDK.
		if (!hasInit) {
			String[] ids = getIds();
			if (ids.length == 0)
				return false;
			MetaBase.DebugLog("VideoAD", "VG: Load AD:"+getIds()[0]);
			hasInit=true;
			VunglePub.getInstance().init(MetaBase.getActivity(), getIds()[0]);
			VunglePub.getInstance().setEventListeners(new EventListener() {
				
				@Override
				public void onAdUnavailable(String reason) {
					MetaBase.DebugLog("VideoAD", "VG: Load AD Failed:"+reason);
				}
				
				@Override
				public void onAdStart() {
					
				}
				
				@Override
				public void onAdEnd(boolean wasCallToActionClicked) {
					MetaBase.DebugLog("VideoAD", "VG: AD Close");
				}

				@Override
				public void onAdPlayableChanged(boolean isAdPlayable) {
					if(isAdPlayable)
						MetaBase.DebugLog("VideoAD", "VG: Load AD Success");
				}

				@Override
				public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
					VideoHelper.watchCompleted(isCompletedView);
					
				}
			});
		}
		return true;
	}
	
	@Override
	public boolean isVideoRewardReady() {
		if(init() && VunglePub.getInstance().isAdPlayable())
			return true;
		else
			return false;
	}
	
	@Override
	public void showRewardVideo() {
		MetaBase.DebugLog("VideoAD", "VG: Show AD");
		// The show is counted when it starts, so an unfinished view still counts against
		// rewardLimit.
		rewardCount++;
		VunglePub.getInstance().playAd();
	}
	
	@Override
    public void onPause(Activity activity)
    {
        // Gating on init means VunglePub is paused or resumed only after it has been initialized
        // with an id.
        if(init()){
       	 VunglePub.getInstance().onPause();
        }
    }
	
	@Override
    public void onResume(Activity activity)
    {
		 if(init()){
         	VunglePub.getInstance().onResume();
         }
    }

}
