/*
 * Three tests each open Second Song, whose file is Rock/two.mp3 under music(), through
 * TrackEditingJobsTest's helpers and delete that library afterwards. Two tests pick a cover with
 * AppSession.pickImage, which returns the picked PNG's bytes. They save that cover to the Pictures
 * folder and check the file name built from the album and that the bytes match. The first also
 * saves the track and reads the cover back from the MP3. The third edits the lyrics on their own
 * screen, saves them there and then saves the track.
 */
package com.evrizo.chuprin.tageditor.app.track.view;

import static com.evrizo.chuprin.tageditor.app.track.view.TrackEditingJobsTest.choose;
import static com.evrizo.chuprin.tageditor.app.track.view.TrackEditingJobsTest.music;
import static com.evrizo.chuprin.tageditor.app.track.view.TrackEditingJobsTest.openTrack;
import static com.evrizo.chuprin.tageditor.AppLauncher.AppSession.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evrizo.chuprin.tageditor.AppLauncher.AppSession;
import com.evrizo.chuprin.tageditor.R;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The track editing screen's extras, each from the start: the cover art, the lyrics, the tag
 * fields shown, the preview player.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackEditingExtrasTest {

    @After
    public void removeLibrary() {
        // Deletes the shared library after each test, so the files edited here are gone before the
        // next test.
        TrackEditingJobsTest.deleteTree(music());
    }

    @Test
    public void coverPickedFromTheGalleryIsSavedIntoTheFileAndToTheGallery() throws Exception {
        Activity activity = openTrack("Second Song");
        AppSession.perform(activity, "tap:coverArtImageView");
        choose(activity, R.string.track_cover_art_menu_pick_from_gallery);
        // The next started activity's intent carries the real request in EXTRA_INTENT, and that
        // inner intent's action must be GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).peekNextStartedActivityForResult()
                .intent.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        byte[] png = AppSession.pickImage(activity);
        // Save becomes enabled once the picked cover counts as a change; the null check covers the
        // bar not yet being in the layout.
        waitFor(() -> activity.findViewById(R.id.bottomAppBar) != null
                && ((com.google.android.material.bottomappbar.BottomAppBar) activity.findViewById(R.id.bottomAppBar))
                .getMenu().findItem(R.id.menu_action_save).isEnabled());
        AppSession.perform(activity, "tap:coverArtImageView");
        choose(activity, R.string.track_cover_art_menu_save_to_gallery);
        // The gallery file is named after the track's album followed by _cover_art.png.
        File gallery = new File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_PICTURES), "Morning_cover_art.png");
        // The test polls for the file to appear instead of checking for it at once.
        waitFor(gallery::exists);
        // The gallery copy must be byte-identical to the picked PNG.
        assertArrayEquals(png, Files.readAllBytes(gallery.toPath()));
        AppSession.perform(activity, "tap:menu_action_save");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(activity.getString(R.string.track_tags_changed_message), ShadowToast.getTextOfLatestToast());
        // Read from the MP3 itself after the toast, comparing the embedded artwork's bytes with
        // the picked PNG.
        assertArrayEquals(png,
                AudioFileIO.read(new File(music(), "Rock/two.mp3")).getTag().getFirstArtwork().getBinaryData());
    }

    @Test
    public void coverOfAnAlbumNamedWithASlashIsSavedIntoThePicturesFolder() throws Exception {
        Activity activity = openTrack("Second Song");
        AppSession.perform(activity, "tap:coverArtImageView");
        choose(activity, R.string.track_cover_art_menu_pick_from_gallery);
        byte[] png = AppSession.pickImage(activity);
        waitFor(() -> ((com.google.android.material.bottomappbar.BottomAppBar) activity.findViewById(R.id.bottomAppBar))
                .getMenu().findItem(R.id.menu_action_save).isEnabled());
        // A slash in a file name would act as a directory separator. The expected name below has
        // it replaced by an underscore, so Live/Studio becomes Live_Studio.
        TrackEditingJobsTest.type(activity, R.string.tag_input_hint_album, "Live/Studio");
        AppSession.perform(activity, "tap:coverArtImageView");
        choose(activity, R.string.track_cover_art_menu_save_to_gallery);
        File gallery = new File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_PICTURES), "Live_Studio_cover_art.png");

        // waitFor's result is asserted here, so a file that never appears fails at this line.
        assertTrue(waitFor(gallery::exists));
        assertArrayEquals(png, Files.readAllBytes(gallery.toPath()));
    }

    @Test
    public void editedLyricsAreSavedIntoTheFile() throws Exception {
        Activity activity = openTrack("Second Song");

        AppSession.perform(activity, "tap:bottomMenuButton");
        // The lyrics screen is reached through the bottom menu and found by its editText view.
        choose(activity, R.string.track_menu_lyrics);
        ((EditText) AppSession.find(activity, "editText")).setText("La la la");
        AppSession.perform(activity, "tap:saveImageView");
        // Runs the main thread's queued work so that the lyrics screen's save is processed before
        // the track is saved.
        ShadowLooper.idleMainLooper();
        AppSession.perform(activity, "tap:menu_action_save");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(activity.getString(R.string.track_tags_changed_message), ShadowToast.getTextOfLatestToast());
        // The lyrics are read back from the MP3's LYRICS field, not from the screen.
        assertEquals("La la la", AudioFileIO.read(new File(music(), "Rock/two.mp3")).getTag().getFirst(FieldKey.LYRICS));
    }
}
