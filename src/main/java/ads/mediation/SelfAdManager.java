/*
 * Opens the self ad in WebActivity when the self placement is not limited and is enabled, and the
 * stored ad file and item list are present. hasSelfAd runs the same checks without opening
 * anything.
 */
package ads.mediation;

import android.content.Context;
import android.content.Intent;

import com.draretro.fun.activity.WebActivity;

import java.io.File;

public class SelfAdManager {
    private static SelfAdManager instance = new SelfAdManager();

    public static SelfAdManager getInstance() {
        return instance;
    }

    /**
     * show self ad
     *
     * @param context
     */
    public void showSelfAd(Context context) {
		// A null control skips the limit check, and hasSelfAd repeats it.
		if (SdkState.getInstance().getControl() != null && AdLimiter.isLimited(SdkState.getInstance().getControl(), AdContext.AD_TYPE_SELF, null, null)) {
			Logger.log("self", AdContext.AD_TYPE_SELF, "Ctrl is done!");
			return;
		}
		if (!hasSelfAd()) {
			return;
		}
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("ad_type", AdContext.AD_TYPE_SELF);
        context.startActivity(intent);
    }

    public boolean hasSelfAd() {
        try {
            if (SdkState.getInstance().getControl() != null && AdLimiter.isLimited(SdkState.getInstance().getControl(), AdContext.AD_TYPE_SELF, null, null)) {
                Logger.log("self", AdContext.AD_TYPE_SELF, "Ctrl is done!");
                return false;
            }
            if (!SdkState.getInstance().isEnabled(AdContext.AD_TYPE_SELF, null)) {
                Logger.log("self", AdContext.AD_TYPE_SELF, "canShowSelfAd");
                return false;
            }
			// Uses the no-argument item list, while the offer check asks for TASK_ALL.
			if(!new File(AdContext.SELF_AD_FILE).exists() || AdDataProvider.getInstance().getItems() == null || AdDataProvider.getInstance().getItems().size() <= 0){
				return false;
			}
			return true;
		} catch (Exception e) {
			Logger.log("hasMore error", e);
		}
		return false;
	}

}
