/*
 * Grants the storage permissions, installs the sample library into the media provider, then
 * launches the app twice through its launcher intent. On the first launch the changelog with
 * Version 3.4.1 appears before Home, and a back tap reveals the track list. On the second launch
 * Home shows the tracks directly, with no changelog, so having read it is remembered between
 * launches.
 */
package com.evrizo.chuprin.tageditor.app.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.evrizo.chuprin.tageditor.AppLauncher.AppSession;
import com.evrizo.chuprin.tageditor.SampleMusic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.media.DeviceMediaProvider;

/** Home opens this version's changelog by itself while it is unread: on the first start, not the next. */
@RunWith(RobolectricTestRunner.class)
public class ChangelogOnStartTest {

    @Test
    public void homeOpensTheUnreadChangelogOnlyOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted up front, so no permission prompt stands between
        // the launch and the changelog.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        DeviceMediaProvider.install(SampleMusic.library(Environment.getExternalStorageDirectory()));
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        Activity first = AppSession.launch(launcher, true).get();
        String screen = AppSession.waitFor(first, "Version 3.4.1");
        assertTrue(screen, screen.contains("Version 3.4.1"));
        AppSession.perform(first, "tap:backImageView");
        screen = AppSession.waitFor(first, "First Song");
        assertTrue(screen, screen.contains("First Song"));

        // A second launch in the same test, so anything stored by the first launch is still
        // present.
        Activity next = AppSession.launch(launcher, true).get();
        screen = AppSession.waitFor(next, "First Song");
        assertTrue(screen, screen.contains("First Song"));
        assertFalse(screen, screen.contains("Version 3.4.1"));
    }
}
