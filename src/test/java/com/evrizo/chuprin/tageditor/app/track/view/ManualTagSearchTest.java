/*
 * Opens a one-track library with OnlineTagSources installed and runs the manual search, filling
 * its params dialog with a title and artist that differ from the file's own tag. The result dialog
 * must list three matches, and the first must name City Lights, 2010. search waits for the params
 * dialog, fills the text fields that collect finds, confirms, and waits until a different dialog
 * is the latest.
 */
package com.evrizo.chuprin.tageditor.app.track.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.evrizo.chuprin.tageditor.AppLauncher.AppSession;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.SampleMusic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.online.OnlineTagSources;

/**
 * The manual search on the track screen runs with the params the user edits in its dialog, not
 * with the file's tags.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualTagSearchTest {

    @Test
    public void manualSearchUsesTheEditedParams() throws Exception {
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        // The file's title is only Walk, with no artist, so a match for Night Walk can only come
        // from the edited params.
        SampleMusic.mp3(music, "walk.mp3", "Walk", null, null, null, null);
        OnlineTagSources.install();
        Activity activity = AppSession.start(music);
        AppSession.perform(activity, "tap:Walk");
        AppSession.perform(activity, "wait");

        search(activity, "Night Walk", "Gamma Quartet");
        // Once search returns, the latest dialog is the one that replaced the params dialog.
        AlertDialog matches = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, matches.getListView().getAdapter().getCount());
        assertTrue(String.valueOf(matches.getListView().getAdapter().getItem(0)).contains("City Lights, 2010"));
    }

    /** The manual search with the title and artist typed into its params dialog. */
    private static void search(Activity activity, String title, String artist) {
        AppSession.perform(activity, "tap:searchFab");
        AppSession.perform(activity, "tap:manualSearchTextView");
        assertTrue(AppSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        AlertDialog params = (AlertDialog) ShadowDialog.getLatestDialog();
        List<EditText> fields = new ArrayList<>();
        collect(params.getWindow().getDecorView(), fields);
        // The fields are used in the order collect finds them: title, artist, then a third field
        // that is cleared to empty.
        fields.get(0).setText(title);
        fields.get(1).setText(artist);
        fields.get(2).setText("");
        // Clicks the dialog's own positive button view by id, not an AlertDialog button.
        params.findViewById(R.id.positiveButton).performClick();
        // Returns only once the params dialog is no longer the latest dialog.
        assertTrue(AppSession.waitFor(() -> ShadowDialog.getLatestDialog() != params));
    }

    /**
     * A pre-order depth-first walk, so the fields come in the order they appear in the view tree.
     */
    private static void collect(View view, List<EditText> fields) {
        if (view instanceof EditText) fields.add((EditText) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), fields);
        }
    }
}
