/*
 * Each test starts from the sample library with an extra empty Music/Empty folder, opens the app
 * on it and switches to the Folders tab. One test browses into Jazz, goes back, and opens a Rock
 * track for editing. The other picks the second option of the folder menu and checks that Empty
 * disappears while Jazz stays. step pairs every action with a wait and an idle of the main looper,
 * and screen returns the visible text.
 */
package com.evrizo.chuprin.tageditor.app.home.lists;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evrizo.chuprin.tageditor.AppLauncher.AppSession;
import com.evrizo.chuprin.tageditor.SampleMusic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/** The folders tab, reached from the launcher: browsing the storage folders (each with its count), back, files, options. */
@RunWith(RobolectricTestRunner.class)
public class FoldersTabTest {

    private Activity activity;
    private File music;

    @Before
    public void openFoldersTab() throws Exception {
        music = SampleMusic.library(Environment.getExternalStorageDirectory());
        // mkdir must succeed, so the folder is newly made and holds no music.
        assertTrue(new File(music, "Empty").mkdir());
        activity = AppSession.start(music);
        step("tap:Folders");
    }

    @Test
    public void opensFoldersGoesBackAndOpensAFileForEditing() {
        step("tap:Music");
        // Polls the item count shown for Music until the list has loaded.
        assertTrue(AppSession.waitFor(() -> screen().contains("3 items")));
        step("tap:Jazz");
        assertTrue(AppSession.waitFor(() -> screen().contains("Third Song") && !screen().contains("First Song")
                && screen().contains("2 items")));

        // Going back must return to the Music list, where Rock is shown again.
        step("back");
        assertTrue(AppSession.waitFor(activity, "Rock").contains("Rock"));
        step("tap:Rock");
        step("tap:First Song");
        assertTrue(AppSession.waitFor(activity, "Edit fields").contains("Edit fields"));
    }

    @Test
    public void onlyFoldersWithMusicHidesAnEmptyFolder() {
        step("tap:Music");
        assertTrue(AppSession.waitFor(activity, "Empty").contains("Empty"));

        step("tap:menuDotsImageView");
        // The options menu opens as a popup window, and its content view is the ListView of
        // options.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView options = (ListView) popup.getContentView();
        // getView builds the row for position 1, the second option, because performItemClick needs
        // a row view. Position and id are both passed as 1.
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);

        // Empty must disappear while Jazz, a folder with music, stays.
        assertTrue(AppSession.waitFor(() -> !screen().contains("Empty") && screen().contains("Jazz")));
    }

    /**
     * Idling the main looper runs the main-thread work posted by the action, so the next screen
     * read sees its result.
     */
    private void step(String step) {
        AppSession.perform(activity, step);
        AppSession.perform(activity, "wait");
        ShadowLooper.idleMainLooper();
    }

    private String screen() {
        return AppSession.visibleText(activity);
    }
}
