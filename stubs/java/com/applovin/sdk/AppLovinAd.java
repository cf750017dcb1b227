// Stand-in for the AppLovin SDK's AppLovinAd: an ad handed out by the stand-in services; holds nothing.
package com.applovin.sdk;

public class AppLovinAd {
}
