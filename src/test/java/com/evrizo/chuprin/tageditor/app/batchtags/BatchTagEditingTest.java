package com.evrizo.chuprin.tageditor.app.batchtags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubs.billing.PlayStoreBilling;
import stubs.media.DeviceMediaProvider;

/**
 * Batch tag editing from the start: three tracks selected in the Tracks tab, the bar's edit tags
 * entry, fields edited, save; each file holds the change.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchTagEditingTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void albumAndGenreAreSetForEveryFileAndDifferentTitlesStay() throws Exception {
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        File one = SampleMusic.mp3(music, "one.mp3", "First Song", "Alpha Band", "Morning", "2001", "1");
        File two = SampleMusic.mp3(music, "two.mp3", "Second Song", "Alpha Band", "Evening", "2001", "2");
        File three = SampleMusic.mp3(music, "three.mp3", "Third Song", "Alpha Band", "Night", "2001", "3");
        PlayStoreBilling.reset();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        DeviceMediaProvider.install(music);
        Activity activity = AppSession.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();

        for (String step : new String[]{"longtap:First Song", "tap:Second Song", "tap:Third Song", "tap:editTagsTextView"}) {
            AppSession.perform(activity, step);
        }
        EditText title = field(activity, "Title");
        // The files share their artist; their titles and albums differ.
        assertEquals("Alpha Band", field(activity, "Artist").getText().toString());
        assertEquals("", title.getText().toString());
        assertEquals("Different values", ((TextInputLayout) title.getParent().getParent()).getHelperText().toString());

        field(activity, "Album").setText("Collected");
        field(activity, "Genre").setText("Jazz");
        AppSession.perform(activity, "tap:saveImageView");
        AppSession.perform(activity, "wait");
        String screen = AppSession.visibleText(activity);
        assertTrue(screen, screen.contains("Completed") && screen.contains("Succeeded: 3"));

        String[] titles = {"First Song", "Second Song", "Third Song"};
        File[] files = {one, two, three};
        for (int i = 0; i < files.length; i++) {
            Tag tag = AudioFileIO.read(files[i]).getTag();
            assertEquals("Collected", tag.getFirst(FieldKey.ALBUM));
            assertEquals("Jazz", tag.getFirst(FieldKey.GENRE));
            assertEquals(titles[i], tag.getFirst(FieldKey.TITLE));
            assertEquals("Alpha Band", tag.getFirst(FieldKey.ARTIST));
        }
    }

    /** The tag field whose label is the hint, once the files' tags are shown. */
    private static EditText field(Activity activity, String hint) {
        ViewGroup fields = (ViewGroup) AppSession.find(activity, "tagFieldsLayout");
        for (int attempt = 0; attempt < 50; attempt++) {
            for (int i = 0; i < fields.getChildCount(); i++) {
                View child = fields.getChildAt(i);
                if (child instanceof TextInputLayout && hint.contentEquals(((TextInputLayout) child).getHint())) {
                    return ((TextInputLayout) child).getEditText();
                }
            }
            AppSession.perform(activity, "wait");
        }
        throw new AssertionError("no field " + hint);
    }
}
