/*
 * Receives load, failure, click, display and close events from an interstitial adapter.
 */
package ads.mediation;

public interface InterstitialCallback {
    public void onAdLoaded(InterstitialAdapter adapter);

    public void onAdFailed();

    public void onAdClicked();

    public void onAdShown();

    public void onAdClosed();
}
