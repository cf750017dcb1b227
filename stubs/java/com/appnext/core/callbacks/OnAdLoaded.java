// Stand-in for the Appnext SDK's OnAdLoaded callback. The project's callback classes implement nothing, so the
// method has an empty default; the stand-in ads call it.
package com.appnext.core.callbacks;

public interface OnAdLoaded {

    default void adLoaded(String placementId) {
    }
}
