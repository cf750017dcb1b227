// Stand-in for the Appnext SDK's OnAdClosed callback; the stand-in ads call it.
package com.appnext.core.callbacks;

public interface OnAdClosed {

    void onAdClosed();
}
