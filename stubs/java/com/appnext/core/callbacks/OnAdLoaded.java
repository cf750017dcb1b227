// Stand-in for the Appnext SDK's OnAdLoaded callback; the stand-in ads call it.
package com.appnext.core.callbacks;

public interface OnAdLoaded {

    void adLoaded(String placementId);
}
