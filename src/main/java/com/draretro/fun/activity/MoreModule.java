/*
 * Exposes the more-apps wall to page script under the module name "more"; each static method takes
 * the hosting WebActivity and the script's string argument and forwards to it.
 */
package com.draretro.fun.activity;

import com.draretro.fun.utils.jsbridge.JsModule;

public class MoreModule implements JsModule {
    @Override
    public String getModuleName() {
        return "more";
    }

    public static String getMoreDatas(WebActivity theActivity, String arg)
    {
        return theActivity.getMoreDatas().toString();
    }

    public static void gotoMarket(WebActivity theActivity, String arg)
    {
        // arg must be a decimal list index; non-numeric text makes parseInt throw
        // NumberFormatException.
        theActivity.gotoMarketByMore(Integer.parseInt(arg));
    }

    public static void exit(WebActivity theActivity, String arg)
    {
        theActivity.finish();
    }
}
