/*
 * Exercises the Tracks tab's selection mode end to end: a long tap starts selection, further taps
 * add tracks, and bar entries such as Delete or Info act on the chosen set. Every test builds
 * audio files on Robolectric's external storage with SampleMusic, starts the app on that folder
 * through start, and waits for a title to appear before acting. The checks read both the files on
 * disk and the visible text.
 */
package com.evrizo.chuprin.tageditor.app.batchoperation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.View;

import com.evrizo.chuprin.tageditor.AppLauncher.AppSession;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.SampleMusic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import stubs.billing.PlayStoreBilling;

/**
 * The selection mode of the Tracks tab and the batch operations of its bar, from the start, with the
 * billing stand-in answering unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchSelectionTest {

    /**
     * Purchases are reset before each start so every test begins unpaid, which the five-track
     * limit test relies on.
     */
    private Activity start(File folder) {
        PlayStoreBilling.reset();
        return AppSession.start(folder);
    }

    @Test
    public void selectedTracksAreDeletedAndTheResultShown() throws Exception {
        File music = SampleMusic.library(Environment.getExternalStorageDirectory());
        Activity activity = start(music);
        AppSession.waitFor(activity, "Third Song");

        // The long tap on First Song enters selection mode with it selected, and the next tap adds
        // Second Song, so Delete acts on exactly two tracks.
        for (String step : new String[]{"longtap:First Song", "tap:Second Song", "tap:Delete"}) {
            AppSession.perform(activity, step);
        }
        AppSession.waitFor(activity, "Yes");
        AppSession.perform(activity, "tap:Yes");
        // Waiting for the result text lets the deletion finish before the files are checked.
        AppSession.waitFor(activity, "Completed");

        assertFalse(new File(music, "Rock/one.mp3").exists());
        assertFalse(new File(music, "Rock/two.mp3").exists());
        assertTrue(new File(music, "Jazz/three.mp3").exists());
        String screen = AppSession.visibleText(activity);
        // The result must count exactly the two selected files, with both deletions succeeding.
        assertTrue(screen, screen.contains("Completed") && screen.contains("Total: 2") && screen.contains("Succeeded: 2"));
        assertFalse(screen, screen.contains("First Song") || screen.contains("Second Song"));
        assertTrue(screen, screen.contains("Third Song"));
    }

    @Test
    public void moreThanFiveTracksAskForThePremiumVersion() throws Exception {
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        // Six files exceed the five-track limit by one, so select all picks six and Delete asks
        // for the premium version instead of deleting.
        for (int i = 1; i <= 6; i++) {
            SampleMusic.mp3(music, "track" + i + ".mp3", "Track " + i, "Alpha Band", "Morning", "2001", String.valueOf(i));
        }
        Activity activity = start(music);
        AppSession.waitFor(activity, "Track 6");

        for (String step : new String[]{"longtap:Track 1", "tap:selectAllButton", "tap:Delete"}) {
            AppSession.perform(activity, step);
        }

        String screen = AppSession.waitFor(activity, "Premium feature");
        assertTrue(screen, screen.contains("Premium feature") && screen.contains("more than 5 tracks") && screen.contains("Buy"));
        // track1.mp3 still existing shows that nothing was deleted while unpaid.
        assertTrue(new File(music, "track1.mp3").exists());
    }

    @Test
    public void fileInfoShowsAPagePerSelectedFile() throws Exception {
        File music = SampleMusic.library(Environment.getExternalStorageDirectory());
        Activity activity = start(music);
        AppSession.waitFor(activity, "Third Song");

        for (String step : new String[]{"longtap:First Song", "tap:Second Song", "tap:Third Song", "tap:Info"}) {
            AppSession.perform(activity, step);
        }

        // Three tracks are selected, so the info dialog pages through three files and opens on the
        // first selected track's file.
        String screen = AppSession.waitFor(activity, "1 of 3");
        assertTrue(screen, screen.contains("File info") && screen.contains("1 of 3"));
        assertTrue(screen, screen.contains(new File(music, "Rock/one.mp3").getPath()) && screen.contains("Mp3"));
        AppSession.perform(activity, "tap:Close");
        assertTrue(AppSession.visibleText(activity).contains("Delete"));
    }

    @Test
    public void closingTheBarEndsTheSelection() throws Exception {
        Activity activity = start(SampleMusic.library(Environment.getExternalStorageDirectory()));
        AppSession.waitFor(activity, "Third Song");

        AppSession.perform(activity, "longtap:Third Song");
        assertTrue(AppSession.visibleText(activity).contains("Delete"));
        // While tracks are selected the bottom navigation is hidden, and closing the bar must make
        // it visible again.
        assertFalse(activity.findViewById(R.id.bottomNavigationView).isShown());

        AppSession.perform(activity, "tap:closeButton");

        assertFalse(AppSession.visibleText(activity).contains("Delete"));
        assertTrue(activity.findViewById(R.id.bottomNavigationView).getVisibility() == View.VISIBLE);
    }
}
