package ads.mediation;

/**
 * AppLovin's native ad shown as an interstitial.
 */
public class AppLovinNativeAdapter {

    /**
     * Single shared adapter that shows AppLovinNativeBanner's native ad as an interstitial under
     * the name "alnative".
     */
    private static InterstitialAdapter instance = new NativeInterstitialAdapter("alnative", AppLovinNativeBanner.getInstance());

    public static InterstitialAdapter getInstance() {
        return instance;
    }
}
