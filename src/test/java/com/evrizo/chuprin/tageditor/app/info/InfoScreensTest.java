/*
 * Walks the info screens by taps and reads them back as visible text, waiting for an expected
 * title after each navigation before asserting. The first test goes album, artist, track and back
 * to the album; the second deletes through the artist screen's batch bar and checks the files on
 * disk. The third writes its own three-file album with disc tags and checks where the disc
 * headings fall relative to the titles.
 */
package com.evrizo.chuprin.tageditor.app.info;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.evrizo.chuprin.tageditor.AppLauncher.AppSession;
import com.evrizo.chuprin.tageditor.SampleMusic;

import org.jaudiotagger.tag.FieldKey;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the Albums tab an album's screen shows its own tracks; its artist line opens the artist's
 * screen with the artist's album and tracks, and a track or the album's card there opens its own screen; on the artist's
 * screen a long tap selects tracks for the floating batch bar. A two-disc album shows each disc's
 * tracks under its heading.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Test
    public void albumLeadsToItsArtistAndTheArtistToATrack() throws Exception {
        Activity activity = AppSession.start();

        AppSession.perform(activity, "tap:Albums");
        AppSession.waitFor(activity, "Morning");
        AppSession.perform(activity, "tap:Morning");
        AppSession.waitFor(activity, "First Song");
        String album = AppSession.visibleText(activity);
        assertTrue(album, album.contains("First Song") && album.contains("Second Song"));
        // Third Song's absence shows the album screen lists only that album's tracks, not the
        // whole library.
        assertFalse(album, album.contains("Third Song"));

        AppSession.perform(activity, "tap:artistTextView");
        AppSession.waitFor(activity, "Morning");
        String artist = AppSession.visibleText(activity);
        assertTrue(artist, artist.contains("Morning") && artist.contains("First Song") && artist.contains("Second Song"));
        // Evening must be missing too, so the artist screen lists only this artist's album.
        assertFalse(artist, artist.contains("Third Song") || artist.contains("Evening"));

        AppSession.perform(activity, "tap:First Song");
        String track = AppSession.waitFor(activity, "Edit fields", "First Song");
        assertTrue(track, track.contains("Edit fields") && track.contains("First Song"));
        assertFalse(track, track.contains("Second Song"));

        // Back returns to the artist screen, where tapping the Morning card opens the album; its
        // rows there show the artist's name on the line after each title.
        AppSession.perform(activity, "back");
        AppSession.waitFor(activity, "Morning");
        AppSession.perform(activity, "tap:Morning");
        String albumAgain = AppSession.waitFor(activity, "First Song\nAlpha Band");
        assertTrue(albumAgain, albumAgain.contains("First Song\nAlpha Band") && albumAgain.contains("Second Song\nAlpha Band"));
    }

    @Test
    public void artistsTracksAreDeletedThroughTheBatchBar() throws Exception {
        // library returns the music root, so the checks below resolve Rock/ and Jazz/ against it
        // directly rather than against Music/.
        java.io.File music = SampleMusic.library(Environment.getExternalStorageDirectory());
        Activity activity = AppSession.start(music);
        AppSession.perform(activity, "tap:Artists");
        AppSession.waitFor(activity, "Alpha Band");
        AppSession.perform(activity, "tap:Alpha Band");
        AppSession.waitFor(activity, "First Song");

        for (String step : new String[]{"longtap:First Song", "tap:Second Song", "tap:Delete"}) {
            AppSession.perform(activity, step);
        }
        AppSession.waitFor(activity, "Yes");
        AppSession.perform(activity, "tap:Yes");
        AppSession.waitFor(activity, "Completed");

        assertFalse(new java.io.File(music, "Rock/one.mp3").exists());
        assertFalse(new java.io.File(music, "Rock/two.mp3").exists());
        assertTrue(new java.io.File(music, "Jazz/three.mp3").exists());
    }

    @Test
    public void twoDiscAlbumShowsEachDiscUnderItsHeading() throws Exception {
        java.io.File live = new java.io.File(Environment.getExternalStorageDirectory(), "Music/Live");
        // The files are written out of order (b before a), and disc 2's Closing reuses track
        // number 1 while disc 1 holds tracks 1 and 2, so the grouping can only come from DISC_NO.
        SampleMusic.tag(SampleMusic.mp3(live, "b.mp3", "Closing", "Gamma", "Night", "2005", "1"), FieldKey.DISC_NO, "2");
        SampleMusic.tag(SampleMusic.mp3(live, "a.mp3", "Opening", "Gamma", "Night", "2005", "1"), FieldKey.DISC_NO, "1");
        SampleMusic.tag(SampleMusic.mp3(live, "c.mp3", "Encore", "Gamma", "Night", "2005", "2"), FieldKey.DISC_NO, "1");
        // Starts on Music, the parent of Live, as the library root.
        Activity activity = AppSession.start(live.getParentFile());

        AppSession.perform(activity, "tap:Albums");
        AppSession.waitFor(activity, "Night");
        AppSession.perform(activity, "tap:Night");
        String album = AppSession.waitFor(activity, "Closing");
        int disc1 = album.indexOf("Disc 1"), opening = album.indexOf("Opening"), encore = album.indexOf("Encore");
        int disc2 = album.indexOf("Disc 2"), closing = album.indexOf("Closing");
        // Requires the Disc 1 heading, then both disc-one titles in either order, then Disc 2,
        // then Closing. disc1 >= 0 rules out a missing heading; any other missing text gives -1,
        // which breaks one of the strict comparisons (e.g. closing = -1 makes disc2 < closing
        // false).
        assertTrue(album, 0 <= disc1 && disc1 < Math.min(opening, encore) && Math.max(opening, encore) < disc2 && disc2 < closing);
    }
}
