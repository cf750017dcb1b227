package ads.mediation;

import com.appnext.appnextsdk.API.AppnextAPI;

class AppnextListener implements AppnextAPI.AppnextAdListener {

    final AppnextManager m;

    AppnextListener(AppnextManager manager) {
        this.m = manager;
    }
}
