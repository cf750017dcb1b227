package com.draretro.fun.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.draretro.fun.utils.jsbridge.JSBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import ads.mediation.ResourceUtil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * Drives the page-load callbacks right after create, when the WebView exists, and before start
     * and resume. The main looper is then idled so posted work has run before the test asserts.
     */
    private static WebActivity open(String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra(extra, value);
        ActivityController<WebActivity> c = Robolectric.buildActivity(WebActivity.class, intent).create();
        webView(c.get()).performSuccessfulPageLoadClientCallbacks();
        c.start().resume().visible();
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    private static ShadowWebView webView(WebActivity a) {
        return shadowOf((WebView) a.findViewById(ResourceUtil.getId("webView")));
    }

    /**
     * Goes through JSBridge the way a page prompt does. The returned string is what the page would
     * get back.
     */
    private static String call(WebActivity a, String message) {
        return JSBridge.callJsPrompt(a, (WebView) a.findViewById(ResourceUtil.getId("webView")), message);
    }

    @Test
    public void adUrlLoadsThatPageWithoutTheBridge() {
        WebActivity a = open(WebActivity.AD_URL, "https://example.com/promo.html");
        ShadowWebView page = webView(a);
        assertEquals("https://example.com/promo.html", page.getLastLoadedUrl());
        assertNull(page.getLastEvaluatedJavascript());
        // a prompt of that page is not a bridge call
        assertFalse(page.getWebChromeClient().onJsPrompt(null, "https://example.com/promo.html", "OfferBridge://offer/exit?", "", null));
        assertFalse(a.isFinishing());
        // the page starts below the action bar, not under it
        int[] at = new int[2];
        a.findViewById(ResourceUtil.getId("webView")).getLocationInWindow(at);
        assertTrue(at[1] >= a.getActionBar().getHeight());
    }

    @Test
    public void bridgeAnswersErrorsForCallsItCannotMake() {
        WebActivity a = open(WebActivity.AD_TYPE, "offer");
        // The error text carries the slash escaped as \/, so an exact match must include the
        // escape.
        assertEquals("{\"error\":\"unknown module: nosuch\\/getOfferDatas\"}", call(a, "OfferBridge://nosuch/getOfferDatas?"));
        assertEquals("{\"error\":\"unknown method: offer\\/nosuch\"}", call(a, "OfferBridge://offer/nosuch?"));
        // getModuleName is refused like a name that is not there.
        assertTrue(call(a, "OfferBridge://offer/getModuleName?").contains("unknown method"));
        assertTrue(call(a, "MoreBridge://offer/exit?").contains("unknown protocol"));
        // A non-numeric argument makes the call itself fail, and the failure comes back as text
        // rather than being thrown.
        assertTrue(call(a, "OfferBridge://offer/gotoMarket?x").contains("call failed"));
        // past the end of the list: nothing opens
        assertTrue(call(a, "OfferBridge://offer/getOfferDatas?").startsWith("{"));
        // An index past the end of the list answers an empty string, not an error.
        assertEquals("", call(a, "OfferBridge://offer/gotoMarket?9"));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }
}
