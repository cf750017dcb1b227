/*
 * Writes the outcome of an Appnext ad batch load into its manager's package-visible fields.
 */
package ads.mediation;

import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAd;

import java.util.ArrayList;

class AppnextListener implements AppnextAPI.AppnextAdListener {

    final AppnextManager manager;

    AppnextListener(AppnextManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdsLoaded(ArrayList<AppnextAd> ads) {
        Logger.log("appnext", AdContext.nativePlace, "load success");
        // A successful batch replaces the old list and resets the cursor to the first ad. Clearing
        // loading allows another load.
        manager.loaded = true;
        manager.loading = false;
        manager.ads = ads;
        manager.index = 0;
    }

    @Override
    public void onError(String error) {
        Logger.log("appnext", AdContext.nativePlace, "load error , error=" + error);
        // A failure only clears loading and keeps any earlier ads, so isLoaded or nextAd can start
        // another request.
        manager.loading = false;
    }
}
