package com.evrizo.chuprin.tageditor.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.Menu;

import com.evrizo.chuprin.tageditor.AppLauncher;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.SampleMusic;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.media.DeviceMediaProvider;

/**
 * Started as the launcher starts it, the app shows Home with its four tabs, Tracks selected; a tap
 * on a track opens it for editing.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void launcherShowsHomeWithFourTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        DeviceMediaProvider.install(SampleMusic.library(Environment.getExternalStorageDirectory()));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        Activity activity = AppLauncher.AppSession.launch(launch).get();

        BottomNavigationView tabs = activity.findViewById(R.id.bottomNavigationView);
        assertNotNull(tabs);
        Menu menu = tabs.getMenu();
        assertEquals(4, menu.size());
        assertEquals("Tracks", menu.getItem(0).getTitle().toString());
        assertEquals("Albums", menu.getItem(1).getTitle().toString());
        assertEquals("Artists", menu.getItem(2).getTitle().toString());
        assertEquals("Folders", menu.getItem(3).getTitle().toString());
        assertEquals(R.id.homeTracksListFragment, tabs.getSelectedItemId());
    }

    @Test
    public void tapOnATrackOpensItsTagsForEditing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        DeviceMediaProvider.install(SampleMusic.library(Environment.getExternalStorageDirectory()));
        Activity activity = AppLauncher.AppSession.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();

        AppLauncher.AppSession.perform(activity, "tap:Second Song");

        String screen = AppLauncher.AppSession.visibleText(activity);
        assertTrue(screen, screen.contains("Edit fields"));
        assertTrue(screen, screen.contains("Second Song"));
        assertFalse(screen, screen.contains("First Song"));
    }
}
