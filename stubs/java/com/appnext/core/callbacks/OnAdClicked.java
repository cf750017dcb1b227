// Stand-in for the Appnext SDK's OnAdClicked callback; the stand-in ads call it.
package com.appnext.core.callbacks;

public interface OnAdClicked {

    void adClicked();
}
