// Stand-in for the Appnext SDK's OnVideoEnded callback; the stand-in ads call it.
package com.appnext.core.callbacks;

public interface OnVideoEnded {

    void videoEnded();
}
