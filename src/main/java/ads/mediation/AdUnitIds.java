/*
 * Builds the string names of ad units and exit layouts, many with a random numeric suffix from a
 * fresh Random, so repeated calls can return different names. The ByRule and Fallback methods
 * switch on the shared SdkState orientation value to choose a random suffix, a fixed suffix or
 * null, so callers must handle null for values outside the listed cases.
 */
package ads.mediation;

import java.util.Random;

public class AdUnitIds {
    public static String getTriangleAdId() {
        // nextInt(3)+1 gives a suffix of 1, 2 or 3 with equal odds.
        return "draretro_triangle_" + ( new Random().nextInt(3)+1);
    }

    public static String getCloseButtonId() {
        return "draretro_button_close_" + (new Random().nextInt(3)+1) ;
    }

    public static String getNativeUnit2Id() {
        return "draretro_native_unit_2";
    }

    public static String getPortraitInterstitialRandom2() {
        // nextInt(2)+1 gives suffix 1 or 2 only; suffix 3 has its own fixed method.
        return "draretro_interstitial_p_i_" + (new Random().nextInt(2)+1);
    }

    public static String getPortraitInterstitial3Id() {
        return "draretro_interstitial_p_i_3";
    }

    public static String getPortraitInterstitialRandom3() {
        return "draretro_interstitial_p_i_" + ( new Random().nextInt(3)+1);
    }


    public static String getPortraitInterstitial4Id() {
        return "draretro_interstitial_p_i_4";
    }

    /**
     * Returns the same name as getPortraitInterstitial4Id.
     */
    public static String getPortraitInterstitial4IdAlt() {
        return "draretro_interstitial_p_i_4";
    }

    public static String getLandscapeInterstitialRandom2() {
        return "draretro_interstitial_l_i_" + ( new Random().nextInt(2)+1);
    }

    public static String getLandscapeInterstitial3Id() {
        return "draretro_interstitial_l_i_3";
    }

    public static String getLandscapeInterstitial4Id() {
        return "draretro_interstitial_l_i_4";
    }

    public static String getLandscapeInterstitialRandom3() {
        return "draretro_interstitial_l_i_" + ( new Random().nextInt(3)+1);
    }

    /**
     * Returns the same name as getLandscapeInterstitial4Id.
     */
    public static String getLandscapeInterstitial4IdAlt() {
        return "draretro_interstitial_l_i_4";
    }

    public static String getPortraitInterstitialByRule() {
        String name = null;
        // Orientation 0 or 1 picks suffix 1-3, 2 fixes suffix 3, 3 picks 1-2, and any other value
        // leaves the name null.
        switch (SdkState.getInstance().orientation) {
            case 0:
                name = "draretro_interstitial_p_i_" + (new Random().nextInt(3)+1);
                break;
            case 1:
                name = "draretro_interstitial_p_i_" + ( new Random().nextInt(3)+1);
                break;
            case 2:
                name = "draretro_interstitial_p_i_3";
                break;
            case 3:
                name = "draretro_interstitial_p_i_" + (new Random().nextInt(2)+1);
                break;
            default:
                break;
        }
        return name;
    }

    public static String getPortraitInterstitialFallback() {
        String name = null;
        // Only orientation 0 yields the suffix 4 name; every other value returns null.
        switch (SdkState.getInstance().orientation) {
            case 0:
                name = "draretro_interstitial_p_i_4";
                break;

            default:
                break;
        }
        return name;
    }

    public static String getLandscapeInterstitialByRule() {
        String name = null;
        // Same mapping as the portrait rule: 0 or 1 pick 1-3, 2 fixes 3, 3 picks 1-2, anything
        // else gives null.
        switch (SdkState.getInstance().orientation) {
            case 0:
                name = "draretro_interstitial_l_i_" + ( new Random().nextInt(3)+1);
                break;
            case 1:
                name = "draretro_interstitial_l_i_" + (new Random().nextInt(3)+1);
                break;
            case 2:
                name = "draretro_interstitial_l_i_3";
                break;
            case 3:
                name = "draretro_interstitial_l_i_" + ( new Random().nextInt(2)+1);
                break;
            default:
                break;
        }
        return name;
    }

    public static String getLandscapeInterstitialFallback() {
        String name = null;
        // Only orientation 0 yields the landscape suffix 4 name; other values return null.
        switch (SdkState.getInstance().orientation) {
            case 0:
                name = "draretro_interstitial_l_i_4";
                break;

            default:
                break;
        }
        return name;
    }

    /**
     * The fixed names from here on use no randomness and never return null.
     */
    public static String getBannerId() {
        return "draretro_banner_1";
    }

    public static String getNativeUnit1Id() {
        return "draretro_native_unit_1";
    }

    public static String getNoImageInterstitialId() {
        return "draretro_interstitial_no_image";
    }

    public static String getPortraitFbInterstitialId() {
        return "draretro_interstitial_p_fb_2";
    }

    public static String getLandscapeFbInterstitialId() {
        return "draretro_interstitial_l_fb";
    }

    public static String getBannerFbId() {
        return "draretro_banner_fb";
    }

    public static String getExitNoAdId() {
        return "draretro_exit_noad_1";
    }

    public static String getExitLandscapeSquareId() {
        return "draretro_exit_l_s_1";
    }

    public static String getExitLandscapePortraitId() {
        return "draretro_exit_l_p_1";
    }

    public static String getExitLandscapeLandscapeId() {
        return "draretro_exit_l_l_1";
    }

    public static String getExitPortraitPortraitId() {
        return "draretro_exit_p_p_1";
    }

    public static String getExitPortraitSquareId() {
        return "draretro_exit_p_s_1";
    }

    public static String getExitPortraitLandscapeId() {
        return "draretro_exit_p_l_1";
    }

}
