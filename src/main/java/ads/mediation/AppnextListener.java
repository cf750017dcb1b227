package ads.mediation;

import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAd;

import java.util.ArrayList;

class AppnextListener implements AppnextAPI.AppnextAdListener {

    final AppnextManager m;

    AppnextListener(AppnextManager manager) {
        this.m = manager;
    }

    @Override
    public void onAdsLoaded(ArrayList<AppnextAd> ads) {
        Logger.log("appnext", AdContext.nativePlace, "load success");
        m.loaded = true;
        m.loading = false;
        m.ads = ads;
        m.index = 0;
    }

    @Override
    public void onError(String error) {
        Logger.log("appnext", AdContext.nativePlace, "load error , error=" + error);
        m.loading = false;
    }
}
