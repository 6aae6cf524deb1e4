/*
 * Drives batch tag editing through the UI. openEditor starts the app on a folder of three tracks
 * from threeTracks, selects all three and opens the editor. A test then edits fields or the cover
 * or picks a case, saves, and reads each file back with jaudiotagger. field finds an input by its
 * hint, retrying while the editor loads the tags, and save waits for the result screen. Each test
 * uses its own folder, and purchases are reset before and after so that no test inherits another's
 * premium state.
 */
package com.evrizo.chuprin.tageditor.app.batchtags;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evrizo.chuprin.tageditor.AppLauncher.AppSession;
import com.evrizo.chuprin.tageditor.SampleMusic;
import com.google.android.material.textfield.TextInputLayout;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import stubs.billing.PlayStoreBilling;

/**
 * Batch tag editing from the start: three tracks selected in the Tracks tab, the bar's edit tags
 * entry, fields or the cover art edited or a case chosen, save; each file holds the change. An
 * album's editor (Albums tab) lists the tracks' own fields last.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchTagEditingTest {

    /**
     * Clears purchases after each test, since the album test grants the full version.
     */
    @After
    public void forgetPurchases() {
        PlayStoreBilling.reset();
    }

    /** Starts the app on the folder of three tracks, selects them in the Tracks tab and opens the batch tag editor. */
    private Activity openEditor(File music) {
        PlayStoreBilling.reset();
        Activity activity = AppSession.start(music);
        for (String step : new String[]{"longtap:First Song", "tap:Second Song", "tap:Third Song", "tap:editTagsTextView"}) {
            AppSession.perform(activity, step);
        }
        return activity;
    }

    private static File[] threeTracks(File music) throws Exception {
        // All three tracks share artist and year but differ in title, album and track, so the
        // editor shows both shared and differing fields.
        return new File[]{
                SampleMusic.mp3(music, "one.mp3", "First Song", "Alpha Band", "Morning", "2001", "1"),
                SampleMusic.mp3(music, "two.mp3", "Second Song", "Alpha Band", "Evening", "2001", "2"),
                SampleMusic.mp3(music, "three.mp3", "Third Song", "Alpha Band", "Night", "2001", "3")};
    }

    /** Saves and waits for the operation's result. */
    private static void save(Activity activity) {
        String screen = saveAndWait(activity);
        // Succeeded: 3 requires every file to be written; the failing-file test uses saveAndWait
        // instead to check other counts.
        assertTrue(screen, screen.contains("Completed") && screen.contains("Succeeded: 3"));
    }

    private static String saveAndWait(Activity activity) {
        AppSession.perform(activity, "tap:saveImageView");
        return AppSession.waitFor(activity, "Completed");
    }

    @Test
    public void albumAndGenreAreSetForEveryFileAndDifferentTitlesStay() throws Exception {
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        File[] files = threeTracks(music);
        Activity activity = openEditor(music);

        EditText title = field(activity, "Title");
        // The files share their artist; their titles and albums differ.
        assertEquals("Alpha Band", field(activity, "Artist").getText().toString());
        // A field whose values differ between files is shown empty with a helper text. Saving
        // without editing it keeps each file's own title, as the loop below checks.
        assertEquals("", title.getText().toString());
        // The helper text sits on the TextInputLayout two parents above the EditText.
        assertEquals("Different values", ((TextInputLayout) title.getParent().getParent()).getHelperText().toString());

        field(activity, "Album").setText("Collected");
        field(activity, "Genre").setText("Jazz");
        save(activity);

        String[] titles = {"First Song", "Second Song", "Third Song"};
        for (int i = 0; i < files.length; i++) {
            Tag tag = AudioFileIO.read(files[i]).getTag();
            assertEquals("Collected", tag.getFirst(FieldKey.ALBUM));
            assertEquals("Jazz", tag.getFirst(FieldKey.GENRE));
            assertEquals(titles[i], tag.getFirst(FieldKey.TITLE));
            assertEquals("Alpha Band", tag.getFirst(FieldKey.ARTIST));
        }
    }

    @Test
    public void coverPickedFromTheGalleryIsSetForEveryFile() throws Exception {
        File music = new File(Environment.getExternalStorageDirectory(), "Covers");
        File[] files = threeTracks(music);
        Activity activity = openEditor(music);
        AppSession.perform(activity, "longtap:coverArtImageView");
        AppSession.perform(activity, "tap:Pick from gallery");
        byte[] png = AppSession.pickImage(activity);
        // Save is polled for up to 20 waits until it becomes enabled, and saving earlier would
        // miss the picked cover.
        for (int i = 0; i < 20 && !AppSession.find(activity, "saveImageView").isEnabled(); i++) {
            AppSession.perform(activity, "wait");
        }
        save(activity);

        for (File file : files) {
            // The stored artwork must equal the picked PNG byte for byte in every file.
            assertArrayEquals(png, AudioFileIO.read(file).getTag().getFirstArtwork().getBinaryData());
        }
    }

    @Test
    public void aFileThatCannotBeWrittenCountsAsFailed() throws Exception {
        File music = new File(Environment.getExternalStorageDirectory(), "Gone");
        File[] files = threeTracks(music);
        Activity activity = openEditor(music);
        field(activity, "Album").setText("Collected");
        // The second file is gone by the time the tags are saved.
        assertTrue(files[1].delete());

        String screen = saveAndWait(activity);

        assertTrue(screen, screen.contains("Completed") && screen.contains("Succeeded: 2") && screen.contains("Failed: 1"));
        assertEquals("Collected", AudioFileIO.read(files[0]).getTag().getFirst(FieldKey.ALBUM));
        assertEquals("Collected", AudioFileIO.read(files[2]).getTag().getFirst(FieldKey.ALBUM));
    }

    @Test
    public void uppercaseForAllTagsChangesEveryTagOfEachFile() throws Exception {
        File music = new File(Environment.getExternalStorageDirectory(), "Upper");
        File[] files = threeTracks(music);
        Activity activity = openEditor(music);
        // Called only to wait until the tags are shown before picking a case.
        field(activity, "Title");

        // UPPERCASE applies to every tag, not only the edited ones, so even the unedited title and
        // artist change.
        AppSession.perform(activity, "tap:UPPERCASE");
        save(activity);

        String[] titles = {"FIRST SONG", "SECOND SONG", "THIRD SONG"};
        for (int i = 0; i < files.length; i++) {
            Tag tag = AudioFileIO.read(files[i]).getTag();
            assertEquals(titles[i], tag.getFirst(FieldKey.TITLE));
            assertEquals("ALPHA BAND", tag.getFirst(FieldKey.ARTIST));
        }
    }

    @Test
    public void onlyChangedTagsTakeTheChosenCase() throws Exception {
        File music = new File(Environment.getExternalStorageDirectory(), "Lower");
        File[] files = threeTracks(music);
        Activity activity = openEditor(music);

        field(activity, "Album").setText("Collected Works");
        AppSession.perform(activity, "tap:lowercase");
        // Limiting the case to changed tags lowercases the edited album, while the untouched
        // artist keeps its case.
        AppSession.perform(activity, "tap:Only changed tags");
        save(activity);

        for (File file : files) {
            Tag tag = AudioFileIO.read(file).getTag();
            assertEquals("collected works", tag.getFirst(FieldKey.ALBUM));
            assertEquals("Alpha Band", tag.getFirst(FieldKey.ARTIST));
        }
    }

    @Test
    public void anAlbumsEditorListsTheTracksOwnFieldsLast() throws Exception {
        // The full version is granted in the billing store, and the app's restore purchase step
        // picks it up before the Albums tab's editor is reached.
        PlayStoreBilling.grantPurchase("full_version");
        File music = new File(Environment.getExternalStorageDirectory(), "Albums");
        threeTracks(music);
        Activity activity = AppSession.start(music);
        // A long tap on the album Morning selects it, so the editor covers only one.mp3, that
        // album's single track.
        for (String step : new String[]{"tap:premiumFeaturesTextView", "tap:restorePurchaseButton", "tap:OK", "back", "tap:Albums", "longtap:Morning", "tap:editTagsTextView"}) {
            AppSession.perform(activity, step);
        }
        field(activity, "Title");

        ViewGroup fields = (ViewGroup) AppSession.find(activity, "tagFieldsLayout");
        int count = fields.getChildCount();
        String[] last = {"Title", "Lyrics", "Track number"};
        for (int i = 0; i < last.length; i++) {
            // The last three children must be Title, Lyrics and Track number, in that order. count
            // - 3 + i walks them: with 12 children, that is indexes 9, 10 and 11.
            assertEquals(last[i], ((TextInputLayout) fields.getChildAt(count - 3 + i)).getHint().toString());
        }
    }

    /** The tag field whose label is the hint, once the files' tags are shown. */
    private static EditText field(Activity activity, String hint) {
        // Searches the layout's direct children up to 50 times, waiting between passes, because
        // the fields appear only once the tags are loaded.
        ViewGroup fields = (ViewGroup) AppSession.find(activity, "tagFieldsLayout");
        for (int attempt = 0; attempt < 50; attempt++) {
            for (int i = 0; i < fields.getChildCount(); i++) {
                View child = fields.getChildAt(i);
                // contentEquals compares the hint as a CharSequence without converting it to a
                // String, and getEditText returns the inner input.
                if (child instanceof TextInputLayout && hint.contentEquals(((TextInputLayout) child).getHint())) {
                    return ((TextInputLayout) child).getEditText();
                }
            }
            AppSession.perform(activity, "wait");
        }
        // After 50 passes with no match, the test fails and names the missing hint.
        throw new AssertionError("no field " + hint);
    }
}
