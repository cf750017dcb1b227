/*
 * Fetches Appnext native ads in batches of five, using the placement id held in AdItem.imageUrl.
 * It hands the ads out one at a time and forwards click and impression reports to the same API
 * object. It is not a singleton, so each instance keeps its own list, cursor and flags, which
 * AppnextListener updates when a load answers.
 */
package ads.mediation;

import android.content.Context;
import android.text.TextUtils;

import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAd;
import com.appnext.appnextsdk.API.AppnextAdRequest;

import java.util.List;

public class AppnextManager {

    private AdItem adUnit;

    public AppnextManager() {
    }

    /**
     * The unit is stored on every call. The first load only happens when imageUrl is non-empty;
     * with an empty id, initialized stays false and a later call can try again.
     */
    public void init(Context ctx, AdItem item) {
        this.context = ctx;
        this.adUnit = item;
        if (!initialized && !TextUtils.isEmpty(item.imageUrl)) {
            loadAds();
            initialized = true;
        }
    }

    private AppnextAPI api;

    private AppnextAPI.AppnextAdListener createListener() {
        return new AppnextListener(this);
    }

    private Context context;

    private boolean initialized;

    private void loadAds() {
        try {
            // Each load builds a new API object and listener, so reports sent after a reload go to
            // the newest object.
            api = new AppnextAPI(AdContext.getInstance().getContext(), adUnit.imageUrl);
            api.setAdListener(createListener());
            request = new AppnextAdRequest();
            request.setCount(maxAds);
            api.loadAds(request);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    private AppnextAdRequest request;

    /**
     * api is null until loadAds has run; the resulting exception is only logged.
     */
    public void reportClick(AppnextAd ad) {
        try {
            api.adClicked(ad);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public void reportImpression(AppnextAd ad) {
        try {
            api.adImpression(ad);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    List ads;

    private final int maxAds = 5;

    int index = 0;

    public AppnextAd nextAd() {
        // With no batch yet, or an empty one, there is no ad to return.
        if (ads == null || ads.size() == 0) {
            return null;
        }
        int size = ads.size();
        int no = index < size ? index : 0;
        AppnextAd ad = (AppnextAd) ads.get(no);
        if (ad == null) {
            return null;
        }
        ++index;
        // reload once the whole batch has been handed out
        if (index >= size) {
            if (!loading) {
                loading = true;
                loadAds();
            }
        }
        return ad;
    }

    boolean loaded = false;

    /**
     * Starts true, so isLoaded does not begin a load before init; the listener clears it.
     */
    boolean loading = true;

    public boolean isLoaded() {
        if (!loaded && !loading) {
            loading = true;
            loadAds();
        }
        return loaded;
    }
}
