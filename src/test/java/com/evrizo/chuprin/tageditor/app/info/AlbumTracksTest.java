/*
 * Each test writes a sample library under the emulated external storage, starts the app on it and
 * opens the Morning album through openAlbum. It then checks the track rows, the descending
 * track-number sort, or the deletion of two selected tracks from disk. openAlbum waits for each
 * screen's text before the next tap, so every caller gets a screen already showing First Song.
 */
package com.evrizo.chuprin.tageditor.app.info;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import java.io.File;

import com.evrizo.chuprin.tageditor.AppLauncher.AppSession;
import com.evrizo.chuprin.tageditor.SampleMusic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The album screen's track rows show the tracks' numbers, its sort button reorders them, and a long
 * tap selects tracks for the floating batch bar.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumTracksTest {

    /**
     * Root handed to SampleMusic.library; the deletion test also resolves its expected Music/
     * paths against it.
     */
    private final File storage = Environment.getExternalStorageDirectory();

    private Activity openAlbum() throws Exception {
        Activity activity = AppSession.start(SampleMusic.library(storage));
        AppSession.perform(activity, "tap:Albums");
        AppSession.waitFor(activity, "Morning");
        AppSession.perform(activity, "tap:Morning");
        AppSession.waitFor(activity, "First Song");
        return activity;
    }

    @Test
    public void trackRowsShowTheirNumbers() throws Exception {
        String album = AppSession.visibleText(openAlbum());
        // The visible text puts the number on its own line just before the title, so "1\nFirst
        // Song" ties the number and the title to the same row.
        assertTrue(album, album.contains("1\nFirst Song") && album.contains("2\nSecond Song"));
    }

    @Test
    public void theSortOrderChangesTheAlbumsTracks() throws Exception {
        Activity activity = openAlbum();
        AppSession.perform(activity, "tap:sortImageView");
        AppSession.perform(activity, "tap:Track number");
        AppSession.perform(activity, "tap:Descending");
        AppSession.perform(activity, "tap:applyButton");

        assertTrue(AppSession.waitFor(() -> AppSession.visibleText(activity).matches("(?s).*Second Song.*First Song.*")));
    }

    @Test
    public void selectedTracksAreDeletedThroughTheBatchBar() throws Exception {
        Activity activity = openAlbum();
        // The long tap starts selection, the plain tap adds a second track, and Delete acts on
        // both; a Yes confirmation is still needed after this.
        for (String step : new String[]{"longtap:First Song", "tap:Second Song", "tap:Delete"}) {
            AppSession.perform(activity, step);
        }
        AppSession.waitFor(activity, "Yes");
        AppSession.perform(activity, "tap:Yes");
        AppSession.waitFor(activity, "Completed");

        // Only the two files under Rock must be gone; the Jazz file has to survive the batch
        // delete.
        assertFalse(new File(storage, "Music/Rock/one.mp3").exists());
        assertFalse(new File(storage, "Music/Rock/two.mp3").exists());
        assertTrue(new File(storage, "Music/Jazz/three.mp3").exists());
    }
}
