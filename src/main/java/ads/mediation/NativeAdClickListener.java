/*
 * Handles taps on the inflated native ad view: a tagged view opens the owner's current native ad
 * click target in the current activity, and errors are logged.
 */
package ads.mediation;

import android.app.Activity;
import android.view.View;

import com.draretro.fun.SDKAgent;

class NativeAdClickListener implements View.OnClickListener {

    final AppLovinNativeBanner owner;

    NativeAdClickListener(AppLovinNativeBanner owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        Object currentAd = v.getTag();

        if (currentAd != null) {

            try {
                Activity activity = SDKAgent.getCurrentActivity();

                // With no current activity the tap does nothing.
                if (activity != null) {
                    owner.nativeAd.launchClickTarget(activity);
                }
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }
}
