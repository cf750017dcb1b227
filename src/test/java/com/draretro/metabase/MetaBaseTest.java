package com.draretro.metabase;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import ads.mediation.SdkState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Locale;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MetaBaseTest {

    @Test
    public void paramsFromServerPreferTheUserLanguage() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        MetaBase.initMeta(game);
        // 'rate_ctrl:en' is the English entry. The plain 'rate_ctrl' has spaces, a non-numeric
        // star and a comma value. 'odd' has no braces.
        SdkState.getInstance().load("{params:{'rate_ctrl:en':'{exe=1}{star=4}','rate_ctrl':' {exe=0} {star=x}{time= 2,4 }',odd:'star=4'}}");
        // The English entry wins for this locale. TreeMap sorts the keys, so the string compare
        // doesn't depend on map order.
        assertEquals("{exe=1, star=4}", new TreeMap(MetaBase.getParamsFromServer(game, "rate_ctrl")).toString());
        assertEquals(4, MetaBase.getParamValueFromServer(game, "rate_ctrl", "star"));

        Configuration fr = new Configuration(game.getResources().getConfiguration());
        fr.setLocale(Locale.FRENCH);
        Context french = game.createConfigurationContext(fr);
        // French has no entry of its own, so the plain key is used. ' 2,4 ' comes back trimmed as
        // "2,4".
        assertEquals("2,4", MetaBase.getParamFromServer(french, "rate_ctrl", "time"));
        // star=x is not a number and reads as 0.
        assertEquals(0, MetaBase.getParamValueFromServer(french, "rate_ctrl", "star"));
        // Without braces no pair is found, so the map is empty.
        assertTrue(MetaBase.getParamsFromServer(game, "odd").isEmpty());
        // A missing key gives an empty string, not null.
        assertEquals("", MetaBase.getParamFromServer(game, "none", "exe"));
        SdkState.getInstance().load("{params:{stray:'{exe=1} x} {star=4}'}}");
        // The stray 'x}' between pairs is skipped, and the pairs on both sides are still read.
        assertEquals("{exe=1, star=4}", new TreeMap(MetaBase.getParamsFromServer(game, "stray")).toString());
    }

    @Test
    public void shareLinkAndPictureComeFromTheManifest() {
        Activity game = Robolectric.buildActivity(Activity.class).get();
        // Read before the metadata is set. The later calls see the new values, so the link is read
        // on each call, not kept.
        assertEquals("", com.draretro.MetaBase.getShareLink(game));
        Bundle meta = shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData;
        meta.putString("share_link", "http://share.example/game");
        meta.putString("share_pic", "http://share.example/pic.png");
        assertEquals("http://share.example/game", com.draretro.MetaBase.getShareLink(game));
        assertEquals("http://share.example/pic.png", com.draretro.MetaBase.getSharePic(game));
    }

    @Test
    public void gameResourcesAndDecompress() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(com.draretro.fun.R.id.adLayout, MetaBase.getViewIDFromGame(game, "adLayout"));
        assertEquals(com.draretro.fun.R.layout.draretro_web_activity, MetaBase.getLayoutIdFromGame(game, "draretro_web_activity"));
        assertEquals(com.draretro.fun.R.string.draretro_play_now, MetaBase.getStringIdFromGame(game, "draretro_play_now"));
        // An unknown name gives 0, not an exception.
        assertEquals(0, MetaBase.getViewIDFromGame(game, "noSuchView"));

        File zip = File.createTempFile("levels", ".zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("a.txt"));
        out.write("one".getBytes("UTF-8"));
        out.putNextEntry(new ZipEntry("pack/"));
        out.putNextEntry(new ZipEntry("pack/b.txt"));
        out.write("two".getBytes("UTF-8"));
        out.close();
        File dir = new File(zip.getParentFile(), zip.getName() + ".out");
        // Names only, without their folders, joined by commas. The folder entry pack/ is not
        // listed, though b.txt is written inside it.
        assertEquals("a.txt,b.txt", MetaBase.decompress(zip, dir));
        assertEquals("two", new String(Files.readAllBytes(new File(dir, "pack/b.txt").toPath()), "UTF-8"));
        // A missing zip gives an empty string.
        assertEquals("", MetaBase.decompress(new File(dir, "missing.zip"), dir));
        // a.txt can't be written where a folder has its name: a failure, not a list
        File taken = new File(zip.getParentFile(), zip.getName() + ".taken");
        new File(taken, "a.txt").mkdirs();
        assertEquals("", MetaBase.decompress(zip, taken));
    }
}
