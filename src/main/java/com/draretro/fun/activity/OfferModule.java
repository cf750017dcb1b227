package com.draretro.fun.activity;

import com.draretro.fun.utils.jsbridge.JsModule;

public class OfferModule implements JsModule {
    @Override
    public String getModuleName() {
        return "offer";
    }

    public static String getOfferDatas(WebActivity theActivity, String json)
    {
        return theActivity.getOfferDatas().toString();
    }

    public static void gotoMarket(WebActivity theActivity, String json)
    {
        theActivity.gotoMarketByOffer(Integer.parseInt(json));
    }

    public static void exit(WebActivity theActivity, String json)
    {
        theActivity.finish();
    }

    public static void gotoTaskDetial(WebActivity theActivity, String json)
    {
        theActivity.gotoTaskDetial(Integer.parseInt(json));
    }

    public static String getTaskDetailData(WebActivity theActivity, String json)
    {
        return theActivity.getTaskDetailData().toString();
    }

    public static void gotoFollow(WebActivity theActivity, String json)
    {
        theActivity.gotoFollow();
    }

    public static void gotoOffer(WebActivity theActivity, String json)
    {
        theActivity.gotoOffer();
    }
}
