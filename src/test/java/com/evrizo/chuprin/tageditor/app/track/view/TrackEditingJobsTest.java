package com.evrizo.chuprin.tageditor.app.track.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import app.core.SizeRepository;
import app.core.UsageEvent;
import app.tageditor.support.AppComponent;
import com.evrizo.chuprin.tageditor.AppLauncher.AppSession;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.SampleMusic;
import com.google.android.material.textfield.TextInputLayout;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import stubs.media.DeviceMediaProvider;

/**
 * The track editing screen's jobs, each from the start: a track opened from the Tracks tab (or a
 * file opened from another app), edited, saved, deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackEditingJobsTest {

    static {
        Logger.getLogger("org.jaudiotagger").setLevel(Level.OFF);
    }

    /** The emulated storage outlives a test: the next one starts from its own sample library. */
    @After
    public void removeLibrary() {
        deleteTree(music());
    }

    /** The usage count of [event], once the metrics thread has written it. */
    private static int usage(UsageEvent event) {
        SizeRepository metrics = AppComponent.Holder.INSTANCE.getInstance().getSizeRepository();
        AppSession.waitFor(() -> metrics.countAsync(event).blockingGet() > 0);
        return metrics.countAsync(event).blockingGet();
    }

    static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteTree(child);
        }
        file.delete();
    }

    @Test
    public void flacTitleAndYearAreSavedIntoTheFile() throws Exception {
        File flac = SampleMusic.flac(new File(music(), "Flac"), "four.flac", "Fourth Song");
        Activity activity = openTrack("Fourth Song");

        type(activity, R.string.tag_input_hint_title, "New title");
        type(activity, R.string.tag_input_hint_year, "2020");
        AppSession.perform(activity, "tap:menu_action_save");
        AppSession.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(activity.getString(R.string.track_tags_changed_message), ShadowToast.getTextOfLatestToast());
        Tag tag = AudioFileIO.read(flac).getTag();
        assertEquals("New title", tag.getFirst(FieldKey.TITLE));
        assertEquals("2020", tag.getFirst(FieldKey.YEAR));
        assertEquals("one more edited track", 1, usage(UsageEvent.TRACKS_EDITED_COUNT));
    }

    @Test
    public void emptiedFieldIsRemovedFromTheFile() throws Exception {
        Activity activity = openTrack("Second Song");

        type(activity, R.string.tag_input_hint_album, "");
        AppSession.perform(activity, "tap:menu_action_save");
        AppSession.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(activity.getString(R.string.track_tags_changed_message), ShadowToast.getTextOfLatestToast());
        Tag tag = AudioFileIO.read(new File(music(), "Rock/two.mp3")).getTag();
        assertEquals("", tag.getFirst(FieldKey.ALBUM));
        assertEquals("Second Song", tag.getFirst(FieldKey.TITLE));
    }

    @Test
    public void backWithUnsavedChangesAsksToSaveThem() throws Exception {
        Activity activity = openTrack("Second Song");
        type(activity, R.string.tag_input_hint_title, "Changed");

        AppSession.perform(activity, "back");
        String dialog = AppSession.visibleText(activity);
        assertTrue(dialog, dialog.contains(activity.getString(R.string.dialog_unsaved_changes_message)));
        AppSession.perform(activity, "tap:" + activity.getString(R.string.dialog_button_yes));
        AppSession.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(activity.getString(R.string.track_tags_changed_message), ShadowToast.getTextOfLatestToast());
        assertEquals("Changed", AudioFileIO.read(new File(music(), "Rock/two.mp3")).getTag().getFirst(FieldKey.TITLE));
    }

    @Test
    public void deletingAfterConfirmationRemovesTheFile() throws Exception {
        Activity activity = openTrack("Second Song");

        AppSession.perform(activity, "tap:bottomMenuButton");
        choose(activity, R.string.track_menu_delete);
        AppSession.perform(activity, "tap:" + activity.getString(R.string.dialog_button_yes));
        AppSession.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && !AppSession.visibleText(activity).contains("Second Song"));

        assertEquals(activity.getString(R.string.track_deletion_succeeded), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(music(), "Rock/two.mp3").exists());
        String screen = AppSession.visibleText(activity);
        assertFalse(screen, screen.contains("Second Song"));
        assertEquals("one more deleted track", 1, usage(UsageEvent.TRACKS_DELETED_COUNT));
    }

    @Test
    public void goToAlbumOpensTheTracksAlbum() throws Exception {
        Activity activity = openTrack("Second Song");

        AppSession.perform(activity, "tap:bottomMenuButton");
        choose(activity, R.string.track_menu_go_to_album);
        AppSession.waitFor(() -> AppSession.visibleText(activity).contains("First Song"));

        String screen = AppSession.visibleText(activity);
        assertTrue(screen, screen.contains("Morning") && screen.contains("First Song") && screen.contains("Second Song"));
        assertFalse(screen, screen.contains("Edit fields"));
    }

    /** The clipboard is reached from the view model's worker: on the main thread it would wait forever. */
    @Test(timeout = 120_000)
    public void copyFileNamePutsTheNameOnTheClipboard() throws Exception {
        Activity activity = openTrack("Second Song");

        AppSession.perform(activity, "tap:bottomMenuButton");
        choose(activity, R.string.track_menu_copy_filename);
        android.content.ClipboardManager clipboard = activity.getSystemService(android.content.ClipboardManager.class);

        assertTrue("the clipboard stays empty", AppSession.waitFor(clipboard::hasPrimaryClip));
        assertEquals("two.mp3", String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
    }

    @Test
    public void unreadableFileOpenedFromAnotherAppIsReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        DeviceMediaProvider.install(SampleMusic.library(Environment.getExternalStorageDirectory()));
        File broken = new File(music(), "broken.mp3");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not audio".getBytes());
        }
        Intent view = new Intent(Intent.ACTION_VIEW)
                .setClassName(app, "com.evrizo.chuprin.tageditor.app.main.view.MainActivity")
                .setDataAndType(Uri.fromFile(broken), "audio/mpeg");

        AppSession.launch(view);
        AppSession.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(app.getString(R.string.track_unable_to_read), ShadowToast.getTextOfLatestToast());
    }

    static File music() {
        return new File(Environment.getExternalStorageDirectory(), "Music");
    }

    /** Starts the app on the sample library (and any file put under it before) and opens the track titled [title]. */
    static Activity openTrack(String title) throws Exception {
        Activity activity = AppSession.start();
        AppSession.waitFor(() -> AppSession.visibleText(activity).contains(title));
        AppSession.perform(activity, "tap:" + title);
        ViewGroup fields = activity.findViewById(R.id.tagFieldsLayout);
        AppSession.waitFor(() -> fields.getChildCount() > 0);
        return activity;
    }

    /** Types [text] into the tag field whose hint is [hint]. */
    static void type(Activity activity, int hint, String text) {
        field(activity, hint).setText(text);
        ShadowLooper.idleMainLooper();
    }

    /** The tag field whose hint is [hint]. */
    static EditText field(Activity activity, int hint) {
        ViewGroup fields = activity.findViewById(R.id.tagFieldsLayout);
        for (int i = 0; i < fields.getChildCount(); i++) {
            View cell = fields.getChildAt(i);
            TextInputLayout layout = cell.findViewById(R.id.textInputLayout);
            if (layout != null && activity.getString(hint).contentEquals(layout.getHint())) {
                return cell.findViewById(R.id.editText);
            }
        }
        throw new AssertionError("no field " + activity.getString(hint));
    }

    /** Picks the item [text] of the list dialog on screen. */
    static void choose(Activity activity, int text) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        if (list == null) list = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getCount(); i++) {
            if (activity.getString(text).equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no choice " + activity.getString(text));
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
