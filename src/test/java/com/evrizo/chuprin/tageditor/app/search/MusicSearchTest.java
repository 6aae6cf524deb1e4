package com.evrizo.chuprin.tageditor.app.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evrizo.chuprin.tageditor.AppLauncher.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Home's search button opens the music search; a typed artist finds that artist's tracks, with
 * the count of each section on its chip, and a tapped track opens for editing.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicSearchTest {

    @Test
    public void typedQueryFindsTracksAndATapOpensOne() throws Exception {
        Activity activity = AppSession.start();

        AppSession.perform(activity, "tap:menuSearchImageView");
        AppSession.perform(activity, "type:searchEditText=alpha");
        String results = AppSession.waitFor(activity, "First Song");
        assertTrue(results, results.contains("First Song") && results.contains("Second Song"));
        assertFalse(results, results.contains("Third Song"));
        assertTrue(results, results.contains("Tracks: 2") && results.contains("Albums: 1")
                && results.contains("Artists: 1") && results.contains("Files: 0"));

        AppSession.perform(activity, "tap:First Song");
        String track = AppSession.waitFor(activity, "Edit fields", "First Song");
        assertTrue(track, track.contains("Edit fields") && track.contains("First Song"));
        assertFalse(track, track.contains("Second Song"));
    }
}
