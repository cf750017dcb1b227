// Stand-in for the Appnext SDK's AppnextAdRequest: only the number of ads asked for.
package com.appnext.appnextsdk.API;

public class AppnextAdRequest {

    int count = 1;

    public AppnextAdRequest setCount(int count) {
        this.count = count;
        return this;
    }
}
