/*
 * Builds a Music folder of sample MP3s, opens the filename tag extractor on all of them through
 * openOn, then previews and saves. It checks both the screen text and the tags read back from disk
 * with jaudiotagger. openOn always applies the pattern %ARTIST% - %TITLE%, so each test's file
 * names decide what matches. The first test uses names that split at " - "; the second uses a name
 * without that separator, so nothing is extracted and the existing tags survive.
 */
package com.evrizo.chuprin.tageditor.app.tagextractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.evrizo.chuprin.tageditor.AppLauncher.AppSession;
import com.evrizo.chuprin.tageditor.SampleMusic;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import stubs.billing.PlayStoreBilling;

/**
 * Tags taken from file names, from the Tracks tab's batch bar: a pattern's variables are matched
 * against each name and saved into the files; a name the pattern does not match gets nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtractingTagsFromFilenameTest {

    /** The files' library from the start, all its tracks selected and the screen opened on them. */
    private Activity openOn(File music, String firstRow) {
        // Resets PlayStoreBilling before the session starts, so the app starts from the reset
        // billing state.
        PlayStoreBilling.reset();
        Activity activity = AppSession.start(music);
        // The row text is the track's title tag, not its file name, so callers pass the title they
        // gave SampleMusic.mp3.
        AppSession.waitFor(activity, firstRow);
        // A long tap starts selection on the first row, select-all extends it to every track, and
        // only then is the extractor opened from the batch bar.
        for (String step : new String[]{"longtap:" + firstRow, "tap:selectAllButton", "tap:Tags from filename"}) {
            AppSession.perform(activity, step);
        }
        // Waits for a label of the extractor screen before typing into its pattern field, which
        // would not exist yet.
        AppSession.waitFor(activity, "Word separator");
        AppSession.perform(activity, "type:customPatternEditText=%ARTIST% - %TITLE%");
        AppSession.perform(activity, "tap:applyPatternButton");
        return activity;
    }

    @Test
    public void artistAndTitleAreTakenFromTheNamesIntoTheFiles() throws Exception {
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        // The old titles differ from the names, so finding Morning Song later shows that the title
        // came from the file name.
        SampleMusic.mp3(music, "Alpha Band - Morning Song.mp3", "old one", null, null, null, null);
        SampleMusic.mp3(music, "Beta Trio - Night Song.mp3", "old two", null, null, null, null);
        Activity activity = openOn(music, "old one");
        AppSession.perform(activity, "tap:helpImageView");
        String help = AppSession.waitFor(activity, "Examples");
        // The help screen's examples include a pattern with a leading slash, checked before going
        // back to the extractor.
        assertTrue(help, help.contains("/%TITLE% - %ARTIST% (%ALBUM%)"));
        AppSession.perform(activity, "tap:backImageView");

        AppSession.perform(activity, "tap:Preview");
        // Waiting for the second file's title means the preview already lists both files; the
        // first file's values are checked on that same text.
        String screen = AppSession.waitFor(activity, "Night Song");
        // "Alpha Band - Morning Song" split at " - " gives ARTIST Alpha Band and TITLE Morning
        // Song.
        assertTrue(screen, screen.contains("ARTIST: Alpha Band") && screen.contains("TITLE: Morning Song"));

        AppSession.perform(activity, "tap:saveImageView");
        screen = AppSession.waitFor(activity, "Completed");
        // Succeeded: 2 counts both selected files.
        assertTrue(screen, screen.contains("Succeeded: 2"));
        AppSession.perform(activity, "tap:OK");
        // Home is back when the extractor's label is gone and the list shows the new title; the
        // text is read afresh on each poll.
        assertTrue(AppSession.waitFor(() -> {
            String home = AppSession.visibleText(activity);
            return !home.contains("Word separator") && home.contains("Morning Song");
        }));

        // Read back from disk, so these checks see what was written into the files, not what the
        // screen shows.
        Tag first = AudioFileIO.read(new File(music, "Alpha Band - Morning Song.mp3")).getTag();
        assertEquals("Alpha Band", first.getFirst(FieldKey.ARTIST));
        assertEquals("Morning Song", first.getFirst(FieldKey.TITLE));
        Tag second = AudioFileIO.read(new File(music, "Beta Trio - Night Song.mp3")).getTag();
        assertEquals("Beta Trio", second.getFirst(FieldKey.ARTIST));
        assertEquals("Night Song", second.getFirst(FieldKey.TITLE));
    }

    @Test
    public void aNameThePatternDoesNotMatchGetsNoTags() throws Exception {
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        // Untitled has no " - ", so the pattern cannot split it; its title and artist are set
        // beforehand to show that they stay.
        SampleMusic.mp3(music, "Untitled.mp3", "Kept Title", "Kept Artist", null, null, null);
        Activity activity = openOn(music, "Kept Title");

        AppSession.perform(activity, "tap:Preview");
        String screen = AppSession.waitFor(activity, "No tags extracted");
        assertTrue(screen, screen.contains("Untitled.mp3"));

        AppSession.perform(activity, "tap:saveImageView");
        // Saving reports an error that names the no-tags reason instead of a success count.
        screen = AppSession.waitFor(activity, "Error");
        assertTrue(screen, screen.contains("Error") && screen.contains("No tags extracted"));

        // The failed save must leave the file's original tags untouched.
        Tag tag = AudioFileIO.read(new File(music, "Untitled.mp3")).getTag();
        assertEquals("Kept Title", tag.getFirst(FieldKey.TITLE));
        assertEquals("Kept Artist", tag.getFirst(FieldKey.ARTIST));
    }
}
