// Stand-in for the Appnext SDK's OnAdOpened callback; the stand-in ads call it.
package com.appnext.core.callbacks;

public interface OnAdOpened {

    void adOpened();
}
