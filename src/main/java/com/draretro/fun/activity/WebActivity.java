/*
 * Hosts a WebView that shows either an external ad URL or a bundled local HTML wall, the offer
 * wall or the more-apps wall, and serves that page data through a JavaScript bridge carried over
 * prompt() calls. onCreate picks the mode from intent extras and registers OfferModule or
 * MoreModule; onResume loads the matching page. Page script calls the get*Datas methods, which
 * refill offerList or moreList and return JSON, then passes list indexes back to the goto*
 * methods, so a list must be fetched before its indexes mean anything. selectedAd carries the
 * offer chosen for the task detail page until the next resume clears it.
 */
package com.draretro.fun.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draretro.fun.model.SelfAdData;
import com.draretro.fun.utils.jsbridge.JSBridge;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Random;

import ads.mediation.AdContext;
import ads.mediation.AdDataProvider;
import ads.mediation.AdClickHandler;
import ads.mediation.NetworkUtil;
import ads.mediation.AdPlatformConfig;
import ads.mediation.CacheFileUtil;
import ads.mediation.EventManager;
import ads.mediation.Logger;
import ads.mediation.ResourceUtil;
import ads.mediation.Screen;
import ads.mediation.SdkState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends Activity {

    /**
     * Intent extra keys: a non-empty ad URL is loaded directly and takes precedence over the wall
     * type; the task type selects which offer items are fetched.
     */
    public static final String AD_URL = "ad_url";
    public static final String AD_TYPE = "ad_type";
    public static final String AD_TASK_TYPE = "ad_task_type";
    private WebView webView;
    private String adUrl;
    private String adType;
    /**
     * Set by getOfferDatas and read by index in gotoMarketByOffer and gotoTaskDetial; while null
     * those index calls do nothing.
     */
    private List offerList;
    /**
     * Set by getMoreDatas and read by index in gotoMarketByMore; while null that call does
     * nothing.
     */
    private List moreList;
    /**
     * Set by gotoTaskDetial, read by getTaskDetailData and gotoFollow, and reset to null in
     * onResume.
     */
    private SelfAdData selectedAd;

    /**
     * String resource keys for the install button label; getMoreDatas picks one at random, using a
     * fixed bound of 2 that matches this array's length.
     */
    String[] installButtonKeys = new String[]{
            "draretro_play_now",
            "draretro_start_now"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceUtil.getLayoutId("draretro_web_activity"));

        webView = (WebView) findViewById(ResourceUtil.getId("webView"));
        // The local pages and the injected bridge rely on script, and DOM storage is enabled for
        // them as well.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // Bridge calls arrive as prompt() messages; only pages inside the local web
                // directory have them dispatched to JSBridge, any other page gets the default
                // prompt handling.
                if (!isLocalPage(url)) {
                    return super.onJsPrompt(view, url, message, defaultValue, result);
                }
                // Confirming with the bridge's string makes it the return value of prompt() in the
                // page.
                result.confirm(JSBridge.callJsPrompt(WebActivity.this, view, message));
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The bridge script is injected after each local page finishes loading; remote
                // pages never receive it.
                if (isLocalPage(url)) {
                    JSBridge.injectJs(view);
                }
            }
        });
        adUrl = getIntent().getStringExtra(AD_URL);
        // In URL mode adType stays null, so no module is registered here and onResume loads no
        // wall.
        if (!TextUtils.isEmpty(adUrl)) {

            webView.loadUrl(adUrl);
        } else {
            adType = getIntent().getStringExtra(AD_TYPE);
            // A missing or empty type falls back to the offer wall.
            if (TextUtils.isEmpty(adType)) {
                adType = "offer";
            }
            // Each mode logs a show event and registers its module under its own protocol name; an
            // unrecognised type registers nothing, and onResume then matches no page either.
            switch (adType) {
                case "offer":
                    EventManager.getInstance().logEvent(null, AdContext.AD_TYPE_OFFER, "show", null);
                    JSBridge.getConfig().
                            setProtocol("OfferBridge").
                            registerModule(OfferModule.class);
                    break;
                case "more":
                    EventManager.getInstance().logEvent(null, AdContext.AD_TYPE_SELF, "show", null);
                    JSBridge.getConfig().
                            setProtocol("MoreBridge").
                            registerModule(MoreModule.class);
                    break;
            }
        }
    }

    /**
     * Builds the offer wall payload: localized tips, the shared coin total, the install and follow
     * template ids and one entry per offer. It replaces offerList on every call, so indexes later
     * passed to gotoMarketByOffer and gotoTaskDetial refer to the list from the most recent call.
     */
    public JSONObject getOfferDatas() {

        // The task type defaults to 0 when the extra is absent.
        int taskType = getIntent().getIntExtra(AD_TASK_TYPE, 0);

        offerList = AdDataProvider.getInstance().getItems(taskType);
        String offerTip = getString(ResourceUtil.getStringId("draretro_offer_tip"));
        String offerTipFree =  getString(ResourceUtil.getStringId("draretro_offer_tip_free"));
        String offerTipEarn =  getString(ResourceUtil.getStringId("draretro_offer_tip_earn"));
        String offerTipComplete =  getString(ResourceUtil.getStringId("draretro_offer_complete_action"));
        String offerTipTitle =  getString(ResourceUtil.getStringId("draretro_offer_tip_title"));
        String offerStart = getString(ResourceUtil.getStringId("draretro_offer_start"));
        JSONObject dataObj = new JSONObject();
        try {
            // The title tip is sent only when coins are hidden; with coins shown, each item
            // instead carries its coin value and the exchange rate.
            if(!Screen.showCoins)  //true-展示 false-不展示
                dataObj.putOpt("offerTipTitle", offerTipTitle);
            dataObj.putOpt("offerCoins", AdContext.offerCoins);
            dataObj.putOpt("offerTip", offerTip);
            dataObj.putOpt("offerTipFree", offerTipFree);
            dataObj.putOpt("offerTipEarn", offerTipEarn);
            dataObj.putOpt("offerTipComplete", offerTipComplete);

            int installTemplate = SdkState.getInstance().getTemplate("install");
            int followTemplate = SdkState.getInstance().getTemplate("follow");
            dataObj.putOpt("template_install", installTemplate);
            dataObj.putOpt("template_follow", followTemplate);


            JSONArray jsonArray = new JSONArray();
            for (SelfAdData item : (List<SelfAdData>) offerList) {
                JSONObject jsonObject = new JSONObject();
                // A JSONException on one item is only printed, and the partly filled object is
                // still appended, so array positions stay aligned with offerList indexes.
                try {
                    if (AdContext.getInstance().isCached(item.iconurl)) {
                        // Takes the text after the last slash, or the whole string if there is
                        // none; e.g. "images/a/icon.png" has its last slash at 8, giving
                        // substring(9) = "icon.png", which is then mapped to its cache file name
                        // under iconDir.
                        String iconName = item.iconurl.substring(item.iconurl.lastIndexOf("/") == -1 ? 0 : item.iconurl.lastIndexOf("/") + 1);
                        jsonObject.putOpt("icon", "file:///" + AdContext.iconDir + CacheFileUtil.toCacheFileName(iconName));
                    } else {
                        // Icons not in the cache are referenced remotely, built from the image
                        // base URL.
                        jsonObject.putOpt("icon", Screen.buildUrl(AdContext.IMAGE_BASE_URL, item.iconurl));
                    }
                    // With coins shown, the coins field holds the item's numeric coins; otherwise
                    // it holds the localized start label.
                    if(Screen.showCoins)  //true-展示 false-不展示
                    {
                        jsonObject.putOpt("coins", item.coins);
                        jsonObject.putOpt("exchange", Screen.exchangeRate);
                    }else{
                        jsonObject.putOpt("coins", offerStart);
                    }

                    jsonObject.putOpt("title", item.title);
                    jsonObject.putOpt("sdesc", item.sdesc);
                    jsonObject.putOpt("pkgname", item.pkgname);
                    jsonObject.putOpt("tasktype", item.tasktype);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }
            dataObj.putOpt("list", jsonArray);
        } catch (JSONException ex) {
            Logger.error(ex);
        }

        return dataObj;

    }

    /**
     * Builds the more-apps payload and replaces moreList, which gotoMarketByMore indexes into. The
     * title comes from the "more" platform config when that config exists and has a non-empty
     * title, otherwise from the localized resource.
     */
    public JSONObject getMoreDatas() {
        moreList = AdDataProvider.getInstance().getItems();

        String moreTitle = this.getString(ResourceUtil.getStringId("draretro_more_classic_apps"));
        // The install label is drawn at random on each call, so repeated loads may show either
        // wording.
        String moreInstallTitle = getString(ResourceUtil.getStringId(installButtonKeys[new Random().nextInt(2)]));
        String moreTipFree =  getString(ResourceUtil.getStringId("draretro_offer_tip_free"));
        getString(ResourceUtil.getStringId("draretro_offer_start"));
        JSONObject dataObj = new JSONObject();
        AdPlatformConfig adPlatformConfig = SdkState.getInstance().getPlatformConfig("more");
        if (adPlatformConfig != null && !TextUtils.isEmpty(adPlatformConfig.title)) {
            moreTitle = adPlatformConfig.title;
        }
        try {
            dataObj.putOpt("moreTitle",moreTitle );
            dataObj.putOpt("installTitle", moreInstallTitle);
            dataObj.putOpt("moreTipFree", moreTipFree);

            JSONArray jsonArray = new JSONArray();
            for (SelfAdData item : (List<SelfAdData>) moreList) {
                JSONObject jsonObject = new JSONObject();
                try {
                    if (AdContext.getInstance().isCached(item.iconurl)) {
                        String iconName = item.iconurl.substring(item.iconurl.lastIndexOf("/") == -1 ? 0 : item.iconurl.lastIndexOf("/") + 1);
                        jsonObject.putOpt("icon", "file://" + AdContext.iconDir + CacheFileUtil.toCacheFileName(iconName));
                    } else {
                        jsonObject.putOpt("icon", Screen.buildUrl(AdContext.IMAGE_BASE_URL, item.iconurl));
                    }
                    jsonObject.putOpt("title", item.title);
                    jsonObject.putOpt("sdesc", item.sdesc);
                    jsonObject.putOpt("ldesc", item.ldesc);
                    jsonObject.putOpt("pkgname", item.pkgname);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Items that failed part-way are still appended, keeping positions aligned with
                // moreList.
                jsonArray.put(jsonObject);

            }

            dataObj.putOpt("list", jsonArray);
        } catch (JSONException ex) {
            Logger.error(ex);
        }
        return dataObj;

    }

    /**
     * An index not below the list size, or a list not yet fetched, is ignored.
     */
    public void gotoMarketByOffer(int index) {
        if (offerList != null && offerList.size() > index) {
            SelfAdData ad = (SelfAdData) offerList.get(index);
            ad.res = ad.icon;
            EventManager.getInstance().logEvent(null, AdContext.AD_TYPE_OFFER, "click", ad);

            // Install tasks open through NetworkUtil; follow tasks are recorded with the provider
            // first and then open the follow target with feature, social id and coins; any other
            // task type only logs the click.
            if("install".equals(ad.tasktype)){
                NetworkUtil.openAd(this, ad, AdContext.AD_TYPE_OFFER);
            }else if("follow".equals(ad.tasktype)){
                AdDataProvider.getInstance().recordFollow(ad);
                AdClickHandler.openFollow(this,ad.feature,ad.socialid,ad.coins);
            }
        }
    }

    /**
     * Opens a more-apps entry chosen by the page; an index not below the list size, or a list not
     * yet fetched, is ignored.
     */
    public void gotoMarketByMore(int index) {
        if (moreList != null && moreList.size() > index) {
            SelfAdData ad = (SelfAdData) moreList.get(index);
            ad.res = ad.icon;
            EventManager.getInstance().logEvent(null, AdContext.AD_TYPE_SELF, "click", ad);
            NetworkUtil.openAd(this, ad,AdContext.AD_TYPE_SELF);
        }
    }

    /**
     * Remembers the chosen offer for the detail page and copies its coins into the shared
     * AdContext.offerCoins, which getOfferDatas and getTaskDetailData also read, before logging a
     * show event and loading taskdetail.htm.
     */
    public void gotoTaskDetial(int index) {
        if (offerList != null && offerList.size() > index) {
            selectedAd = (SelfAdData) offerList.get(index);
            AdContext.offerCoins = selectedAd.coins;
            selectedAd.res = selectedAd.icon;
            EventManager.getInstance().logEvent(null, AdContext.AD_TYPE_OFFER, "show", selectedAd);
            webView.loadUrl(buildPageUrl("taskdetail.htm"));
        }
    }

    public void gotoOffer() {
        webView.loadUrl(buildPageUrl("offerwall.htm"));
    }

    /**
     * Returns an empty object when no offer is selected, as after onResume. Each offer_-prefixed
     * text field overrides the general one only when it is non-empty.
     */
    public JSONObject getTaskDetailData() {
        JSONObject dataObj = new JSONObject();
        try {
            if(selectedAd != null)
            {
                String offerTipEarn =  getString(ResourceUtil.getStringId("draretro_offer_tip_earn"));
                String offerNext=  getString(ResourceUtil.getStringId("draretro_offer_next"));
                // With coins hidden, offerCoins is blank and the earn tip is replaced by the
                // "next" label.
                if(Screen.showCoins) {  //true-展示 false-不展示
                    dataObj.putOpt("offerCoins", AdContext.offerCoins);
                    dataObj.putOpt("offerTipEarn", offerTipEarn);
                }else{
                    dataObj.putOpt("offerCoins", "");
                    dataObj.putOpt("offerTipEarn", offerNext);
                }
                if(AdContext.getInstance().isCached(selectedAd.iconurl))
                {
                    String iconName = selectedAd.iconurl.substring(selectedAd.iconurl.lastIndexOf("/") == -1 ? 0 : selectedAd.iconurl.lastIndexOf("/") + 1);
                    dataObj.putOpt("icon","file://"+AdContext.iconDir+ CacheFileUtil.toCacheFileName(iconName));
                }else{
                    dataObj.putOpt("icon",Screen.buildUrl(AdContext.IMAGE_BASE_URL, selectedAd.iconurl));
                }
                if(!TextUtils.isEmpty(selectedAd.offer_ldesc))
                    dataObj.putOpt("ldesc", selectedAd.offer_ldesc);
                else
                    dataObj.putOpt("ldesc", selectedAd.ldesc);
                if(!TextUtils.isEmpty(selectedAd.offer_sdesc))
                    dataObj.putOpt("sdesc", selectedAd.offer_sdesc);
                else
                    dataObj.putOpt("sdesc", selectedAd.sdesc);
                if(!TextUtils.isEmpty(selectedAd.offer_title))
                    dataObj.putOpt("title", selectedAd.offer_title);
                else
                    dataObj.putOpt("title", selectedAd.title);
            }
        } catch (JSONException ex) {
            Logger.error(ex);
        }
        return dataObj;
    }

    /**
     * Acts on the offer chosen by gotoTaskDetial and removes it from offerList, so later indexes
     * refer to the shortened list until getOfferDatas refetches, then opens it by task type
     * exactly as gotoMarketByOffer does.
     */
    public void gotoFollow() {
        if(selectedAd != null){
            selectedAd.res = selectedAd.icon;
            EventManager.getInstance().logEvent(null, AdContext.AD_TYPE_OFFER, "click", selectedAd);
            if (offerList != null && offerList.size() > 0) {
                offerList.remove(selectedAd);
            }
            if("install".equals(selectedAd.tasktype)){
                NetworkUtil.openAd(this, selectedAd, AdContext.AD_TYPE_OFFER);
            }else if("follow".equals(selectedAd.tasktype)){
                AdDataProvider.getInstance().recordFollow(selectedAd);
                AdClickHandler.openFollow(this,selectedAd.feature,selectedAd.socialid,selectedAd.coins);
            }
        }

    }

    /**
     * Reloads the wall page on every resume, including a return from the store or a follow target,
     * so the page starts over; clearing selectedAd leaves the detail data empty and gotoFollow
     * inert until another task is chosen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // adType is null in URL mode, so a resume leaves the ad page as it is.
        if (adType != null) {
            switch (adType) {
                case "offer":
                    webView.loadUrl(buildPageUrl("offerwall.htm"));
                    break;
                case "more":
                    webView.loadUrl(buildPageUrl("morewall.htm"));
                    break;
            }
            selectedAd = null;
        }
    }

    /**
     * Points into AdContext.webDir, the same directory isLocalPage accepts, so pages loaded this
     * way can use the bridge.
     */
    private String buildPageUrl(String page){
        return "file:///"+AdContext.webDir + File.separator +page;
    }

    /**
     * Accepts only file: URLs whose canonical path lies inside webDir's canonical path.
     * Canonicalising resolves ".." segments and links, so a path that climbs out of webDir is
     * rejected; the appended separator keeps a sibling directory such as "web2" from matching a
     * base of "web". Any IOException counts as not local.
     */
    private boolean isLocalPage(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (!"file".equalsIgnoreCase(uri.getScheme()) || uri.getPath() == null) {
            return false;
        }
        try {
            String base = new File(String.valueOf(AdContext.webDir)).getCanonicalPath() + File.separator;
            return new File(uri.getPath()).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
