package com.evrizo.chuprin.tageditor.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Menu;

import com.evrizo.chuprin.tageditor.AppLauncher.AppSession;
import com.evrizo.chuprin.tageditor.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Started as the launcher starts it, the app shows Home with its four tabs, Tracks selected; a tap
 * on a track opens it for editing.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void launcherShowsHomeWithFourTabs() throws Exception {
        Activity activity = AppSession.start();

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
        Activity activity = AppSession.start();

        AppSession.perform(activity, "tap:Second Song");

        // The tags are read in the background, then the fields are filled.
        String screen = AppSession.waitFor(activity, "Edit fields", "Second Song");
        assertTrue(screen, screen.contains("Edit fields"));
        assertTrue(screen, screen.contains("Second Song"));
        assertFalse(screen, screen.contains("First Song"));
    }
}
