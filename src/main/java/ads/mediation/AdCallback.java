/*
 * Receives ad lifecycle events from a provider: loaded, failed, shown, closed and rewarded.
 */
package ads.mediation;

public interface AdCallback {

    void onLoaded(AdProvider adProvider);

    void onFailed();

    void onShown();

    void onClosed();

    void onRewarded();
}
