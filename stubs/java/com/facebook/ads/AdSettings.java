// Stand-in for Facebook Audience Network's AdSettings: test devices are ignored; `fill` (default true) decides
// whether the stand-in Facebook loads succeed.
package com.facebook.ads;

public class AdSettings {

    public static boolean fill = true;

    public static void addTestDevice(String deviceId) {
    }
}
