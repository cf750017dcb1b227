package ads.mediation;

/**
 * Facebook's native ad shown as an interstitial.
 */
public class FacebookNativeAdapter {

    private static InterstitialAdapter instance = new NativeInterstitialAdapter("fbnative", FacebookNative.getInstance());

    public static InterstitialAdapter getInstance() {
        return instance;
    }
}
