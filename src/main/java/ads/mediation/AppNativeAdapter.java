package ads.mediation;

/**
 * Appnext's native ad shown as an interstitial.
 */
public class AppNativeAdapter {

    /**
     * Single shared adapter that shows AppnextNativeAdapter's native ad as an interstitial under
     * the name "annative".
     */
    private static InterstitialAdapter instance = new NativeInterstitialAdapter("annative", AppnextNativeAdapter.getInstance());

    public static InterstitialAdapter getInstance() {
        return instance;
    }
}
