/*
 * openOnThreeFiles writes three tagged mp3 files into Music, starts the app on that folder and
 * stores a text under ProductEdition.EXTENDED_VERSION through the app component's preference
 * store. It then navigates straight to the batch renaming screen with the paths wrapped in
 * NamedEntries. The tests drive the pattern controls and read the preview from the visible text.
 * The save test also runs the renaming service itself, polls the renaming store until it reports a
 * finished CompleteState, and then compares the folder's listing.
 */
package com.evrizo.chuprin.tageditor.app.renaming.batch.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import androidx.navigation.Navigation;

import com.evrizo.chuprin.tageditor.AppLauncher.AppSession;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.SampleMusic;
import com.evrizo.chuprin.tageditor.app.batchoperation.model.service.BatchRenamingOperationForegroundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.core.AlbumScope;
import app.core.ConstraintState;
import app.core.NamedEntries;
import app.core.PreferenceBinder;
import app.core.ProductEdition;
import app.tageditor.support.AppComponent;
import app.tageditor.support.AppGraph;
import app.tageditor.support.RenamingRequest;
import app.tageditor.support.Store;

/**
 * Opened as the batch bar opens it, the renaming screen renames three files by a custom pattern:
 * the preview shows the new names and, once saved, the files on disk carry them. Leading zeros pad
 * track numbers; a custom pattern without a tag variable cannot be applied.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchRenamingFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Both are set by openOnThreeFiles, so each test must call it before using either.
     */
    private File folder;
    private Activity activity;

    /** Three tagged files in the library, the renaming screen opened on them (and on more) as the batch bar opens it. */
    private void openOnThreeFiles(String... more) throws Exception {
        folder = new File(Environment.getExternalStorageDirectory(), "Music");
        List<String> paths = new ArrayList<>();
        paths.add(SampleMusic.mp3(folder, "a.mp3", "Morning", "Alpha", "Day", "2001", "1").getPath());
        paths.add(SampleMusic.mp3(folder, "b.mp3", "Noon", "Beta", "Day", "2001", "2").getPath());
        paths.add(SampleMusic.mp3(folder, "c.mp3", "Night", "Gamma", "Day", "2001", "3").getPath());
        // Extra paths go after the three files and need not be inside the folder, as with the
        // unreadable file kept in the storage root.
        paths.addAll(Arrays.asList(more));
        activity = AppSession.start(folder);
        AppComponent component = (AppComponent) AppGraph.INSTANCE.getComponent();
        // The extended-version key is written before navigation, so the screen already sees it
        // when it is created.
        new PreferenceBinder(component.preferenceStore()).setText(ProductEdition.EXTENDED_VERSION, "token");
        Bundle args = new Bundle();
        // The paths and the HOME_TRACKS scope travel in NamedEntries under the fragment's own
        // argument key, the same action the batch bar uses.
        args.putParcelable(BatchRenamingFragment.Companion.getARG_KEY(), new NamedEntries(paths, AlbumScope.HOME_TRACKS));
        Navigation.findNavController(activity, R.id.navHostFragment).navigate(R.id.action_global_to_batch_renaming, args);
        // Idling the main looper runs the navigation and the fragment's creation before any step
        // looks for its views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void filesAreRenamedByACustomPattern() throws Exception {
        openOnThreeFiles();
        AppComponent component = (AppComponent) AppGraph.INSTANCE.getComponent();
        AppSession.perform(activity, "type:customPatternEditText=%ARTIST% - %TITLE%");
        AppSession.perform(activity, "tap:applyButton");
        // Waits for the last file's new name, since the preview may not be ready right after the
        // tap; the other two names are then checked at once.
        assertTrue(AppSession.waitFor(() -> AppSession.visibleText(activity).contains("Gamma - Night.mp3")));
        String screen = AppSession.visibleText(activity);
        assertTrue(screen, screen.contains("Alpha - Morning.mp3"));
        assertTrue(screen, screen.contains("Beta - Noon.mp3"));

        AppSession.perform(activity, "tap:saveImageView");
        Store<RenamingRequest> store = component.getRenamingStoreProvider().get();
        // Robolectric does not run a started service by itself, so the test creates
        // BatchRenamingOperationForegroundService and delivers one start command; progress is then
        // read from the shared renaming store.
        Robolectric.buildService(BatchRenamingOperationForegroundService.class).create().startCommand(0, 1);
        // A CompleteState alone is not enough; isComplete() must also be true before the disk is
        // checked.
        assertTrue(AppSession.waitFor(() -> store.getStates().getValue() instanceof ConstraintState.CompleteState
                && ((ConstraintState.CompleteState) store.getStates().getValue()).isComplete()));

        // Comparing sets ignores listing order, and equality also proves that a.mp3, b.mp3 and
        // c.mp3 no longer exist.
        assertEquals(new HashSet<>(Arrays.asList("Alpha - Morning.mp3", "Beta - Noon.mp3", "Gamma - Night.mp3")),
                new HashSet<>(Arrays.asList(folder.list())));
        // Once the save has finished, the screen no longer shows the new names.
        assertFalse(AppSession.visibleText(activity).contains("Gamma - Night.mp3"));
    }

    @Test
    public void leadingZerosPadTrackNumbers() throws Exception {
        openOnThreeFiles();
        // Tapping the preset's text selects that pattern. The leading newline in "\n3. Night.mp3"
        // means the name must start a line unpadded, so "03. Night.mp3" cannot match.
        AppSession.perform(activity, "tap:%TRACK%. %TITLE%");
        assertTrue(AppSession.waitFor(() -> AppSession.visibleText(activity).contains("\n3. Night.mp3")));
        AppSession.perform(activity, "tap:leadingZeroSwitch");
        // With the switch on and the default length, 3 becomes 03.
        assertTrue(AppSession.waitFor(() -> AppSession.visibleText(activity).contains("03. Night.mp3")));
    }

    @Test
    public void theTrackNumberLengthTakesEachChoice() throws Exception {
        openOnThreeFiles();
        AppSession.perform(activity, "tap:%TRACK%. %TITLE%");
        AppSession.perform(activity, "tap:leadingZeroSwitch");
        AppSession.perform(activity, "type:leadingZeroTrackNumberLengthTextView=3");
        // Length 3 gives 003; the newline keeps a 0003 name from matching here, and length 4 then
        // gives 0003.
        assertTrue(AppSession.waitFor(() -> AppSession.visibleText(activity).contains("\n003. Night.mp3")));
        AppSession.perform(activity, "type:leadingZeroTrackNumberLengthTextView=4");
        assertTrue(AppSession.waitFor(() -> AppSession.visibleText(activity).contains("0003. Night.mp3")));
    }

    @Test
    public void anUnreadableFileLeavesTheOthersRenamed() throws Exception {
        // An empty file outside Music is passed only as an extra path; with no audio data there
        // are no tags to read from it.
        File unreadable = new File(Environment.getExternalStorageDirectory(), "unreadable.mp3");
        unreadable.getParentFile().mkdirs();
        assertTrue(unreadable.createNewFile());
        openOnThreeFiles(unreadable.getPath());
        AppSession.perform(activity, "type:customPatternEditText=%ARTIST% - %TITLE%");
        AppSession.perform(activity, "tap:applyButton");
        // The other three still show their new names in the preview despite the unreadable entry.
        assertTrue(AppSession.waitFor(() -> AppSession.visibleText(activity).contains("Gamma - Night.mp3")));
    }

    @Test
    public void customPatternWithoutAVariableIsRefused() throws Exception {
        openOnThreeFiles();
        AppSession.perform(activity, "type:customPatternEditText=%ARTIST% - %TITLE%");
        // applyButton is enabled for a pattern with %…% variables and disabled once the text has
        // none.
        assertTrue(AppSession.find(activity, "applyButton").isEnabled());
        AppSession.perform(activity, "type:customPatternEditText=Artist - Title");
        assertFalse(AppSession.find(activity, "applyButton").isEnabled());
    }
}
