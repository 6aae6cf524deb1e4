/*
 * Drives the batch tag search from start to finish under Robolectric. Each test writes three MP3s
 * into external Music, opens the app on that folder, selects all three and starts the search, then
 * checks the result screen, the progress notification or the tags on disk. openSearch does the
 * setup and the selection, and searchThreeFiles adds the wait until the search ends. openSearch
 * sets the music field and album reads from it, so album only works after a search was opened. The
 * cancellation test points both online sources at a local socket that never replies, so the search
 * stays in progress until it is cancelled.
 */
package com.evrizo.chuprin.tageditor.app.batchtagsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Environment;

import com.evrizo.chuprin.tageditor.AppLauncher.AppSession;
import com.evrizo.chuprin.tageditor.SampleMusic;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;

import stubs.billing.PlayStoreBilling;
import stubs.online.OnlineTagSources;

/**
 * The batch tag search from the start: three selected files, two of them in the online sources'
 * catalog (the stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class BatchTagSearchTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private File music;

    /**
     * Blocks until "Search completed" is shown, so callers see the final counts rather than a
     * partial result.
     */
    private Activity searchThreeFiles() throws Exception {
        Activity activity = openSearch(null);
        AppSession.waitFor(activity, "Search completed");
        return activity;
    }

    /** Opens the search of the three files; [sources] (when not null) is the sources' address. */
    private Activity openSearch(String sources) throws Exception {
        // Called first so each session starts from the billing stub's reset state.
        PlayStoreBilling.reset();
        music = new File(Environment.getExternalStorageDirectory(), "Music");
        // Only title and artist are set and the other tag fields are null. The tests expect
        // one.mp3 and three.mp3 to be matched and other.mp3 not, which gives Found: 2 and Not
        // found: 1.
        SampleMusic.mp3(music, "one.mp3", "First Song", "Alpha Band", null, null, null);
        SampleMusic.mp3(music, "three.mp3", "Third Song", "Beta Trio", null, null, null);
        SampleMusic.mp3(music, "other.mp3", "Unknown Tune", "Nobody", null, null, null);
        // The cancellation test calls install again in its finally block, so the next test gets
        // the sources installed afresh.
        OnlineTagSources.install();
        if (sources != null) {
            // Both the deezer and the itunes property get the same address, so both sources send
            // their requests to one server.
            System.setProperty("tageditor.online.deezer", sources);
            System.setProperty("tageditor.online.itunes", sources);
        }
        AppSession.online(app);
        Activity activity = AppSession.start(music);
        // Waiting for the last title makes sure the list holds all three files before the taps
        // below look them up by their text.
        AppSession.waitFor(activity, "Unknown Tune");
        // The long tap on the first file starts the selection, the next two taps add the other
        // files, and the last tap starts the search on all three.
        for (String step : new String[]{"longtap:First Song", "tap:Third Song", "tap:Unknown Tune", "tap:searchTagsTextView"}) {
            AppSession.perform(activity, step);
        }
        return activity;
    }

    @Test
    public void twoFilesFoundOneNotAndSavingWritesTheTwo() throws Exception {
        Activity activity = searchThreeFiles();

        String screen = AppSession.visibleText(activity);
        // The screen text is passed as the assert message, so a failure shows what was actually on
        // screen.
        assertTrue(screen, screen.contains("Found: 2") && screen.contains("Not found: 1") && screen.contains("All: 3"));
        assertTrue(screen, screen.contains("Morning Light") && screen.contains("Evening Blue") && screen.contains("Tags not found"));
        // The progress notification is looked up by its id, 1200, and its text must carry the same
        // found count as the screen.
        Notification progress = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1200);
        assertTrue(String.valueOf(progress.extras.get(Notification.EXTRA_TEXT)), String.valueOf(progress.extras.get(Notification.EXTRA_TEXT)).contains("Found: 2"));

        AppSession.perform(activity, "tap:saveImageView");
        AppSession.waitFor(activity, "Unknown Tune\n");
        // Saving finishes asynchronously, so this loop waits up to 30 steps for three.mp3's album
        // to change. If it never changes, the asserts below fail instead of the test hanging.
        for (int i = 0; i < 30 && !"Evening Blue".equals(album("three.mp3")); i++) {
            AppSession.perform(activity, "wait");
        }
        assertEquals("Morning Light", album("one.mp3"));
        assertEquals("Evening Blue", album("three.mp3"));
        // other.mp3 had no match, so its album stays empty.
        assertEquals("", album("other.mp3"));
    }

    @Test
    public void aMatchChosenForItsCoverArtGivesTheFileOnlyTheCover() throws Exception {
        Activity activity = searchThreeFiles();

        // Opening the first file's matches, switching to the cover-arts chip and choosing a match
        // there applies only that match's artwork.
        AppSession.perform(activity, "tap:First Song");
        AppSession.perform(activity, "tap:coverArtsChip");
        AppSession.perform(activity, "tap:First Song - Alpha Band (Morning Light, 2003)");
        AppSession.perform(activity, "tap:saveImageView");
        // Waits on three.mp3, which still gets its whole match saved, as a sign that the save has
        // run.
        for (int i = 0; i < 30 && !"Evening Blue".equals(album("three.mp3")); i++) {
            AppSession.perform(activity, "wait");
        }
        Tag tag = AudioFileIO.read(new File(music, "one.mp3")).getTag();
        // An empty album with artwork present shows the match gave the file only its cover.
        assertEquals("", tag.getFirst(FieldKey.ALBUM));
        assertTrue(tag.getFirstArtwork() != null);
    }

    @Test
    public void aFileThatCantBeWrittenFromTheEditDialogIsReported() throws Exception {
        Activity activity = searchThreeFiles();

        AppSession.perform(activity, "tap:First Song");
        AppSession.perform(activity, "tap:Edit tags");
        AppSession.waitFor(activity, "one.mp3");
        // Deleting the file while the edit dialog is open makes the following Save fail.
        assertTrue(new File(music, "one.mp3").delete());
        AppSession.perform(activity, "tap:Save");
        String screen = AppSession.waitFor(activity, "Unable to save the tags");
        assertTrue(screen, screen.contains("Unable to save the tags"));
    }

    /**
     * Reads the first album value of a file in music; it is the empty string when the tag holds no
     * album.
     */
    private String album(String name) throws Exception {
        Tag tag = AudioFileIO.read(new File(music, name)).getTag();
        return tag.getFirst(FieldKey.ALBUM);
    }

    @Test
    public void theChipsFilterTheList() throws Exception {
        Activity activity = searchThreeFiles();

        // Tapping a chip narrows the list to that group. The lambda form of waitFor polls until
        // the condition holds.
        AppSession.perform(activity, "tap:Not found: 1");
        assertTrue(AppSession.waitFor(() -> {
            String screen = AppSession.visibleText(activity);
            return screen.contains("Unknown Tune") && !screen.contains("First Song") && !screen.contains("Third Song");
        }));

        AppSession.perform(activity, "tap:Found: 2");
        assertTrue(AppSession.waitFor(() -> {
            String screen = AppSession.visibleText(activity);
            return screen.contains("First Song") && screen.contains("Third Song") && !screen.contains("Unknown Tune");
        }));
    }

    @Test
    public void cancellingTheSearchLeavesTheScreen() throws Exception {
        // Sources that take the app's requests and never answer keep the search running.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // Port 0 binds a free loopback port. Since nothing ever accepts connections, the app's
            // requests queue in the backlog of 50 and get no answer.
            Activity activity = openSearch("http://localhost:" + silent.getLocalPort() + "/");
            AppSession.waitFor(activity, "Searching tags");

            // Cancelling asks for confirmation first; waiting for "Yes" makes sure the dialog is
            // shown before it is tapped.
            AppSession.perform(activity, "tap:searchCancellationButton");
            AppSession.waitFor(activity, "Yes");
            AppSession.perform(activity, "tap:Yes");

            // Waits up to 10 steps for the tag search screen to close.
            for (int i = 0; i < 10 && AppSession.visibleText(activity).contains("Tag search"); i++) {
                AppSession.perform(activity, "wait");
            }
            String screen = AppSession.visibleText(activity);
            assertFalse(screen, screen.contains("Searching tags") || screen.contains("Tag search"));
            assertTrue(screen, screen.contains("Unknown Tune"));
            // Nothing was written to one.mp3, because no match arrived before the cancel.
            assertEquals("", album("one.mp3"));
        } finally {
            // Runs even when an assert fails, so the redirected sources never carry over into
            // later tests.
            OnlineTagSources.install();
        }
    }
}
