/*
 * Exposes the offer wall and task detail page to script under the module name "offer"; WebActivity
 * registers it under the OfferBridge protocol, and each static method forwards to that activity,
 * passing the string argument on as an index where needed.
 */
package com.draretro.fun.activity;

import com.draretro.fun.utils.jsbridge.JsModule;

public class OfferModule implements JsModule {
    @Override
    public String getModuleName() {
        return "offer";
    }

    public static String getOfferDatas(WebActivity theActivity, String arg)
    {
        return theActivity.getOfferDatas().toString();
    }

    public static void gotoMarket(WebActivity theActivity, String arg)
    {
        // arg is a decimal index into the offer list last returned by getOfferDatas; non-numeric
        // text throws NumberFormatException.
        theActivity.gotoMarketByOffer(Integer.parseInt(arg));
    }

    public static void exit(WebActivity theActivity, String arg)
    {
        theActivity.finish();
    }

    /**
     * Selects an offer by index and loads the task detail page, whose data then comes from
     * getTaskDetailData.
     */
    public static void gotoTaskDetial(WebActivity theActivity, String arg)
    {
        theActivity.gotoTaskDetial(Integer.parseInt(arg));
    }

    public static String getTaskDetailData(WebActivity theActivity, String arg)
    {
        return theActivity.getTaskDetailData().toString();
    }

    /**
     * arg is ignored; the ad acted on is the one picked by gotoTaskDetial.
     */
    public static void gotoFollow(WebActivity theActivity, String arg)
    {
        theActivity.gotoFollow();
    }

    public static void gotoOffer(WebActivity theActivity, String arg)
    {
        theActivity.gotoOffer();
    }
}
