// Stand-in for the Appnext SDK's OnAdError callback; the stand-in ads call it.
package com.appnext.core.callbacks;

public interface OnAdError {

    void adError(String error);
}
