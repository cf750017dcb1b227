package ads.mediation;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;

import com.draretro.fun.ExitListener;
import com.draretro.fun.SDKAgent;
import com.draretro.fun.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {
    /**
     * This is set only by the listener in showExit, so it stays false unless yes is pressed.
     */
    private boolean exited;

    @Test
    public void exitDialogShowsTheSelfAdAndYesExitsTheGame() throws Exception {
        // Debug logging is on so the "[click][self]" line can be counted below.
        Logger.setDebug(true);
        Backend backend = new Backend().sample().fetch();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ExitDialog dialog = showExit();
            assertTrue(dialog.isShowing());
            dialog.findViewById(ResourceUtil.getId("adImageView")).performClick();
            // The click opens the store link, and its "id" query parameter is the package clicked.
            String pkg = shadowOf(app).getNextStartedActivity().getData().getQueryParameter("id");
            assertTrue(Backend.logged("[click][self] " + pkg) > 0);
            dialog.findViewById(ResourceUtil.getId("moreBtn")).performClick();
            Intent more = shadowOf(app).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), more.getComponent().getClassName());
            assertEquals(AdContext.AD_TYPE_SELF, more.getStringExtra("ad_type"));
            dialog.findViewById(ResourceUtil.getId("yesBtn")).performClick();
            assertFalse(dialog.isShowing());
            // Yes both calls the game's listener and kills this process; the finally block clears
            // the kill so later tests do not see this pid as killed.
            assertTrue(exited && ShadowProcess.wasKilled(Process.myPid()));
        } finally {
            ShadowProcess.clearKilledProcesses();
            backend.stop();
        }
    }

    @Test
    public void noAndBackCloseWithoutExitingAndMoreHidesWithoutMoreGames() throws Exception {
        // "more": 0 in the switch hides moreBtn.
        Backend backend = new Backend().sample().put("config.json", "{\"switch\":{\"more\":0}}").fetch();
        try {
            ExitDialog dialog = showExit();
            assertEquals(View.GONE, dialog.findViewById(ResourceUtil.getId("moreBtn")).getVisibility());
            dialog.findViewById(ResourceUtil.getId("noBtn")).performClick();
            assertFalse(dialog.isShowing());
            dialog = showExit();
            // Back closes the dialog like no, and exited stays false.
            dialog.onBackPressed();
            assertFalse(dialog.isShowing() || exited);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void layoutFollowsOrientationAndImageType() throws Exception {
        Backend backend = new Backend().sample();
        try {
            // A portrait dialog with an "l" image keeps a 1024:500 ratio, landscape with "p" keeps
            // 480:854, and "s" is square; 0.02 allows for pixel rounding.
            assertEquals(1024f / 500, ratio(exitView(backend, "port", "l", "self")), 0.02f);
            assertEquals(480f / 854, ratio(exitView(backend, "land", "p", "self")), 0.02f);
            assertEquals(1f, ratio(exitView(backend, "port", "s", "self")), 0.02f);
            View image = exitView(backend, "land", "s", "self").findViewById(ResourceUtil.getId("adImageView"));
            // In landscape a square image keeps a wrap_content width instead of a fixed ratio.
            assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, image.getLayoutParams().width);
            // no image: the no-ad layout
            View noAd = exitView(backend, "port", null, "self");
            assertNull(noAd.findViewById(ResourceUtil.getId("adImageView")));
            assertNotNull(noAd.findViewById(ResourceUtil.getId("yesBtn")));
            // a network's native item: a ready native ad (here the self native fallback) in the native layout
            ViewGroup nativeLayout = exitView(backend, "land", "l", "facebook").findViewById(ResourceUtil.getId("nativeLayout"));
            // The layout holds only the one ready native ad.
            assertEquals(1, nativeLayout.getChildCount());
        } finally {
            backend.stop();
        }
    }

    private ExitDialog showExit() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKAgent.showExit(activity, new ExitListener() {
            @Override
            public void exit() {
                exited = true;
                SDKAgent.exit(activity);
            }
        });
        // The dialog is shown through the main looper, so it is idled before being read.
        ShadowLooper.idleMainLooper();
        return (ExitDialog) ShadowDialog.getLatestDialog();
    }

    // the exit dialog's views for one self ad with one image of that type (none if type is null)
    private View exitView(Backend backend, String qualifiers, String type, String nativeName) throws Exception {
        // A null type gives an empty images array.
        String images = type == null ? "" : "{\"path\":\"puzzle_p.png\",\"type\":\"" + type + "\"}";
        backend.put("selfads.json", "[{\"pkgname\":\"com.draretro.puzzle\",\"images\":[" + images + "]}]")
                .put("config.json", "{\"items\":{\"native\":[{\"name\":\"" + nativeName + "\"}]},\"fallback\":{\"native\":1}}")
                .fetch();
        // The qualifiers are set after the fetch and before showing, so the dialog is built for
        // that orientation.
        RuntimeEnvironment.setQualifiers(qualifiers);
        return showExit().getWindow().getDecorView();
    }

    private static float ratio(View view) {
        ViewGroup.LayoutParams params = view.findViewById(ResourceUtil.getId("adImageView")).getLayoutParams();
        // Multiplying by 1f keeps the division in float.
        return params.width * 1f / params.height;
    }
}
