// Stand-in for the Appnext SDK's OnAdClicked callback. The project's callback classes implement nothing, so the
// method has an empty default; the stand-in ads call it.
package com.appnext.core.callbacks;

public interface OnAdClicked {

    default void adClicked() {
    }
}
