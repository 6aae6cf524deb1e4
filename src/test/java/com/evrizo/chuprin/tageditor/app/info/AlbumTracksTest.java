package com.evrizo.chuprin.tageditor.app.info;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Environment;

import com.evrizo.chuprin.tageditor.AppLauncher.AppSession;
import com.evrizo.chuprin.tageditor.SampleMusic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.media.DeviceMediaProvider;

/**
 * The album screen's track rows show the tracks' numbers, and its sort button reorders them.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumTracksTest {

    private Activity openAlbum() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        DeviceMediaProvider.install(SampleMusic.library(Environment.getExternalStorageDirectory()));
        Activity activity = AppSession.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
        AppSession.perform(activity, "tap:Albums");
        InfoScreensTest.waitFor(activity, "Morning");
        AppSession.perform(activity, "tap:Morning");
        InfoScreensTest.waitFor(activity, "First Song");
        return activity;
    }

    @Test
    public void trackRowsShowTheirNumbers() throws Exception {
        String album = AppSession.visibleText(openAlbum());
        assertTrue(album, album.contains("1\nFirst Song") && album.contains("2\nSecond Song"));
    }

    @Test
    public void theSortOrderChangesTheAlbumsTracks() throws Exception {
        Activity activity = openAlbum();
        AppSession.perform(activity, "tap:sortImageView");
        AppSession.perform(activity, "tap:Track number");
        AppSession.perform(activity, "tap:Descending");
        AppSession.perform(activity, "tap:applyButton");
        AppSession.perform(activity, "wait");

        String after = AppSession.visibleText(activity);
        assertTrue(after, after.indexOf("Second Song") < after.indexOf("First Song"));
    }
}
