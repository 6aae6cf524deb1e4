package com.evrizo.chuprin.tageditor.app.search;

import static org.junit.Assert.assertFalse;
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
 * Home's search button opens the music search; a typed artist finds that artist's tracks, with
 * the count of each section on its chip, and a tapped track opens for editing.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicSearchTest {

    @Test
    public void typedQueryFindsTracksAndATapOpensOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        DeviceMediaProvider.install(SampleMusic.library(Environment.getExternalStorageDirectory()));
        Activity activity = AppSession.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();

        AppSession.perform(activity, "tap:menuSearchImageView");
        AppSession.perform(activity, "type:searchEditText=alpha");
        for (int i = 0; i < 100 && !AppSession.visibleText(activity).contains("First Song"); i++) {
            Thread.sleep(50);
            AppSession.perform(activity, "wait");
        }
        String results = AppSession.visibleText(activity);
        assertTrue(results, results.contains("First Song") && results.contains("Second Song"));
        assertFalse(results, results.contains("Third Song"));
        assertTrue(results, results.contains("Tracks: 2") && results.contains("Albums: 1")
                && results.contains("Artists: 1") && results.contains("Files: 0"));

        AppSession.perform(activity, "tap:First Song");
        for (int i = 0; i < 100 && !AppSession.visibleText(activity).contains("Edit fields"); i++) {
            Thread.sleep(50);
            AppSession.perform(activity, "wait");
        }
        String track = AppSession.visibleText(activity);
        assertTrue(track, track.contains("Edit fields") && track.contains("First Song"));
        assertFalse(track, track.contains("Second Song"));
    }
}
