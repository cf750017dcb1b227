// Stand-in for the AppLovin SDK's AppLovinSdkUtils: no network; images are not fetched.
package com.applovin.sdk;

import android.net.Uri;
import android.widget.ImageView;

public class AppLovinSdkUtils {

    /**
     * Empty here; the AppLovin SDK loads the image at the uri into the view.
     */
    public static void safePopulateImageView(ImageView imageView, Uri uri, int maxSize) {
    }
}
