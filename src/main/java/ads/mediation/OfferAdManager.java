/*
 * Opens the offer screen in WebActivity when the offer placement is neither limited nor disabled,
 * and the stored ad file and item list are present.
 */
package ads.mediation;

import android.content.Context;
import android.content.Intent;

import com.draretro.fun.SDKAgent;
import com.draretro.fun.activity.WebActivity;

import java.io.File;

public class OfferAdManager {
    private static OfferAdManager instance = new OfferAdManager();

    public static OfferAdManager getInstance() {
        return instance;
    }

    /**
     * 根据广告活动展示offer
     *
     * @param context
     */
    public void showOffer(Context context, int taskType) {
        // A null control skips the limit check entirely.
        if (SdkState.getInstance().getControl() != null && AdLimiter.isLimited(SdkState.getInstance().getControl(), AdContext.AD_TYPE_OFFER, null, null)) {
            Logger.log("self", AdContext.AD_TYPE_OFFER, "Ctrl is done!");
            return;
        }
		if (!hasOffer()) {
			return;
		}
        // The task type goes along as an extra for WebActivity to read.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("ad_type", AdContext.AD_TYPE_OFFER);
        intent.putExtra("ad_task_type", taskType);
        context.startActivity(intent);
    }

    public boolean hasOffer() {
        try {
            if (SdkState.getInstance().getControl() != null && AdLimiter.isLimited(SdkState.getInstance().getControl(), AdContext.AD_TYPE_OFFER, null, null)) {
                Logger.log("self", AdContext.AD_TYPE_OFFER, "Ctrl is done!");
                return false;
            }
            if (!SdkState.getInstance().isEnabled(AdContext.AD_TYPE_OFFER, null)) {
                Logger.log("self", AdContext.AD_TYPE_OFFER, "canShowSelfAd");
                return false;
            }
			// The ad file must exist and the TASK_ALL item list must be non-null and non-empty.
			if(!new File(AdContext.SELF_AD_FILE).exists() || AdDataProvider.getInstance().getItems(SDKAgent.TASK_ALL) == null || AdDataProvider.getInstance().getItems(SDKAgent.TASK_ALL).size() <= 0){
				return false;
			}
			return true;
		} catch (Exception e) {
			Logger.log("hasOffer error", e);
		}
		return false;
	}

}
