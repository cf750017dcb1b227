package ads.mediation;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.draretro.fun.SDKAgent;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class IconBannerTest {
    Backend backend;
    Activity activity;
    ViewGroup content;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().sample().fetch();
        Logger.setDebug(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKAgent.onResume(activity);
        content = activity.findViewById(android.R.id.content);
    }

    @After
    public void tearDown() {
        SDKAgent.hideIcon(activity);
        SDKAgent.hideBanner(activity);
        backend.stop();
    }

    View last() {
        // Views are added through the main looper, so it is idled before reading the last child.
        ShadowLooper.idleMainLooper();
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void showIconAddsItTapReportsAndCallsTheListenerAndHideIconRemovesIt() throws Exception {
        final int[] clicks = {0};
        SDKAgent.showIcon(activity, 50, 20, 10, 1, () -> clicks[0]++);
        SelfAdIconView icon = (SelfAdIconView) last();
        // 80 px (density 1), 10 px from the right, 50 px from the top, 80 % opaque
        assertEquals(80, icon.getWidth());
        // x = content width - 80 - 10.
        assertEquals(content.getWidth() - 90, icon.getX(), 0);
        assertEquals(50, icon.getY(), 0);
        assertEquals(0.8f, icon.getAlpha(), 0.01);
        assertEquals(1, Backend.logged("[show][icon] com.draretro."));

        icon.getChildAt(0).performClick();
        assertEquals(1, clicks[0]);
        assertEquals(1, Backend.logged("[click][icon] com.draretro."));
        // iconClick reports a click just like a tap, so the count reaches 2.
        SDKAgent.iconClick();
        assertEquals(2, Backend.logged("[click][icon] com.draretro."));

        SDKAgent.hideIcon(activity);
        // hideIcon takes the view out of the content view, not just hides it.
        assertNull(icon.getParent());
    }

    @Test
    public void iconIsNotShownWhereSwitchedOffOrLimited() throws Exception {
        int views = content.getChildCount();
        SdkState.getInstance().load("{\"switch\":{\"icon\":0}}");
        SDKAgent.showIcon(activity, 0, 0, 0, 0, null);
        // With the icon switched off, nothing is added.
        assertEquals(views, content.getChildCount());

        SdkState.getInstance().load("{\"switch\":{\"icon\":1},\"ctrl\":{\"icon\":\"60\"}}");
        SDKAgent.showIcon(activity, 0, 0, 0, 0, null);
        assertTrue(last() instanceof SelfAdIconView);
        // The icon is still shown, but ctrl "60" makes hasIcon false right after.
        assertFalse("limited for 60 s after a show", SDKAgent.hasIcon());
    }

    @Test
    public void showBannerAddsItAtTheAligningAskedAndHideBannerRemovesIt() throws Exception {
        SDKAgent.showBanner(activity, Gravity.BOTTOM);
        ViewGroup banner = (ViewGroup) last();
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // Gravity.BOTTOM puts the banner's bottom at the content's bottom, centred within 1 px.
        assertEquals(content.getHeight(), banner.getBottom());
        assertEquals(content.getWidth() / 2, (banner.getLeft() + banner.getRight()) / 2, 1);
        // hidden while the exit dialog or a native is up, then shown again by the game
        BannerManager.getInstance().hideBanner(null);
        SDKAgent.showBanner(activity, Gravity.BOTTOM);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(BannerManager.getInstance().isBannerShown());
        SDKAgent.hideBanner(activity);
        assertNull(banner.getParent());

        // the configured position (Screen.bannerPosition 0): top
        SDKAgent.showBanner(activity);
        // The view removed by hideBanner is reused, not rebuilt.
        assertSame(banner, last());
        assertEquals(0, banner.getTop());
        assertTrue(banner.getHeight() > 0);
    }

    @Test
    public void ctrlLimitOnBannersShowsNone() throws Exception {
        int views = content.getChildCount();
        SdkState.getInstance().load("{\"switch\":{\"banner\":1},\"ctrl\":{\"start\":\"60\"}}");
        // A run started just now is inside ctrl "start" 60 s, so no banner is shown.
        LocalStore.getInstance().setLastRunTime(System.currentTimeMillis());
        SDKAgent.showBanner(activity, Gravity.TOP);
        assertEquals(views, content.getChildCount());

        SdkState.getInstance().load("{\"switch\":{\"banner\":1},\"ctrl\":{\"banner\":\"60\"}}");
        SDKAgent.showBanner(activity, Gravity.TOP);
        // ctrl "banner" only limits the show after a show, so the first one is added.
        assertEquals(views + 1, content.getChildCount());
        SDKAgent.hideBanner(activity);
        SDKAgent.showBanner(activity, Gravity.TOP);
        assertEquals("limited for 60 s after a show", views, content.getChildCount());
    }
}
