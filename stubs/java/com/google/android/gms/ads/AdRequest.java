// Stand-in for the Google Mobile Ads SDK's AdRequest: extras and tags are ignored; `fill` (default true)
// decides whether the stand-in AdMob loads succeed.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    public static boolean fill = true;

    private AdRequest() {
    }

    public static final class Builder {

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
