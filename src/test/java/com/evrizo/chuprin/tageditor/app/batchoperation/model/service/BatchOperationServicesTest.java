/*
 * Runs each batch foreground service under Robolectric against a media provider built from files
 * on external storage. A test creates the files, installs the provider on their folder, submits a
 * request to the operation's store, then builds and starts the service. awaitCompletion and
 * awaitStop pump the main looper until the store reports completion or the service stops itself.
 * indexedPaths reads back the paths the provider still lists, and usage counts and the main view
 * model's result are checked last.
 */
package com.evrizo.chuprin.tageditor.app.batchoperation.model.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import app.core.ConstraintState;
import app.core.ItemHandle;
import app.core.UsageEvent;
import app.tageditor.support.AppComponent;
import app.tageditor.support.AppGraph;
import app.tageditor.support.BatchOperationResultState;
import app.tageditor.support.MainComponentImpl;
import app.tageditor.support.MainParentComponent;
import app.tageditor.support.MainViewModel;
import app.tageditor.support.DeletionRequest;
import app.tageditor.support.HomeViewModel;
import app.tageditor.support.RenamingRequest;
import app.tageditor.support.ScanRequest;
import app.tageditor.support.Store;
import com.evrizo.chuprin.tageditor.AppLauncher.AppSession;
import com.evrizo.chuprin.tageditor.SampleMusic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import stubs.media.DeviceMediaProvider;

/** The batch operations' foreground services run their real pipelines on the media library. */
@RunWith(RobolectricTestRunner.class)
public class BatchOperationServicesTest {

    /**
     * The test's Application, used for the content resolver, shared preferences, notifications and
     * the queue of started services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Casts the graph's component to AppComponent to reach the store providers and the repository
     * of usage counts.
     */
    private AppComponent component() {
        return (AppComponent) AppGraph.INSTANCE.getComponent();
    }

    @Test
    public void deletionServiceDeletesFilesAndTheirRows() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Music");
        File one = SampleMusic.mp3(folder, "one.mp3", "One", "Alpha", "Morning", "2001", "1");
        File two = SampleMusic.mp3(folder, "two.mp3", "Two", "Alpha", "Morning", "2001", "2");
        File kept = SampleMusic.mp3(folder, "kept.mp3", "Kept", "Alpha", "Morning", "2001", "3");
        DeviceMediaProvider.install(folder);
        // The provider must index all three files first, or the later single-path check could not
        // show that rows were removed.
        assertEquals(new HashSet<>(Arrays.asList(one.getPath(), two.getPath(), kept.getPath())), indexedPaths());

        // The view model is built and observed before the service starts, so the results list can
        // catch the final Finished state.
        MainViewModel main = new MainComponentImpl(new MainParentComponent(component())).mainViewModel();
        List<BatchOperationResultState> results = new ArrayList<>();
        main.getBatchOperationResultState().observeForever(results::add);
        Store<DeletionRequest> store = component().getDeletionStoreProvider().get();
        store.submit(new DeletionRequest(Arrays.asList(one.getPath(), two.getPath()), false));
        ServiceController<BatchDeletionOperationForegroundService> controller =
                Robolectric.buildService(BatchDeletionOperationForegroundService.class).create().startCommand(0, 1);

        ConstraintState.CompleteState state = awaitCompletion(store);
        // getArgCount and countUpperBounds both equal the two requested paths; kept.mp3 was never
        // part of the request.
        assertEquals(2, state.getArgCount());
        assertEquals(2, state.countUpperBounds());
        assertFalse(one.exists());
        assertFalse(two.exists());
        assertTrue(kept.exists());
        assertEquals(Collections.singleton(kept.getPath()), indexedPaths());
        assertTrue(awaitStop(controller.get()));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        // Idling once more delivers any result posted to the main thread after the service
        // stopped, before the last state is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the last recorded state is compared, so intermediate states are not checked.
        assertEquals(new BatchOperationResultState.Finished(2, 2, 0), results.get(results.size() - 1));
        // The usage count may appear only after the service stops, so the test polls until it is
        // positive, then checks that it is exactly one.
        AppSession.waitFor(() -> component().getSizeRepository().countAsync(UsageEvent.BATCH_DELETION_USED).blockingGet() > 0);
        assertEquals(1, (int) component().getSizeRepository().countAsync(UsageEvent.BATCH_DELETION_USED).blockingGet());
    }

    @Test
    public void scanningServiceRefreshesTheLibrary() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Music");
        File one = SampleMusic.mp3(folder, "one.mp3", "One", "Alpha", "Morning", "2001", "1");
        File gone = SampleMusic.mp3(folder, "gone.mp3", "Gone", "Alpha", "Morning", "2001", "2");
        DeviceMediaProvider.install(folder);
        // gone.mp3 is deleted and added.mp3 is created after the provider was installed, so the
        // index still lists the old pair and the scan must handle both a stale row and a new file.
        assertTrue(gone.delete());
        File added = SampleMusic.mp3(new File(folder, "New"), "added.mp3", "Added", "Beta", "Evening", "1999", "1");
        assertEquals(new HashSet<>(Arrays.asList(one.getPath(), gone.getPath())), indexedPaths());
        // The whitelist is committed synchronously, so it is stored before the scanning service
        // starts.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putStringSet("folders_whitelist", Collections.singleton(folder.getPath())).commit();

        Store<ScanRequest> store = component().getScanStoreProvider().get();
        store.submit(new ScanRequest());
        ServiceController<MusicScanningForegroundService> controller =
                Robolectric.buildService(MusicScanningForegroundService.class).create().startCommand(0, 1);

        ConstraintState.CompleteState state = awaitCompletion(store);
        assertEquals(2, state.getArgCount());
        // The added file sits in a subfolder of the whitelisted folder, so its row shows that the
        // scan descends into subfolders.
        assertEquals(new HashSet<>(Arrays.asList(one.getPath(), added.getPath())), indexedPaths());
        assertTrue(awaitStop(controller.get()));
    }

    @Test
    public void renamingServiceRenamesFilesAndUpdatesTheirRows() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Music");
        File one = SampleMusic.mp3(folder, "one.mp3", "One", "Alpha", "Morning", "2001", "1");
        File two = SampleMusic.mp3(folder, "two.mp3", "Two", "Alpha", "Morning", "2001", "2");
        File taken = SampleMusic.mp3(folder, "taken.mp3", "Taken", "Alpha", "Morning", "2001", "3");
        DeviceMediaProvider.install(folder);

        Store<RenamingRequest> store = component().getRenamingStoreProvider().get();
        // The second handle targets taken.mp3, a name already in use, so that rename is expected
        // to fail while "01 - One" succeeds and gains the .mp3 extension.
        store.submit(new RenamingRequest(Arrays.asList(
                new ItemHandle(one.getPath(), "01 - One"),
                new ItemHandle(two.getPath(), "taken.mp3"))));
        ServiceController<BatchRenamingOperationForegroundService> controller =
                Robolectric.buildService(BatchRenamingOperationForegroundService.class).create().startCommand(0, 1);

        ConstraintState.CompleteState state = awaitCompletion(store);
        assertEquals(2, state.getArgCount());
        // Succeeded paths come back in getUpperBounds and failed ones in getLowerBounds, each
        // holding the original path.
        assertEquals(Collections.singletonList(one.getPath()), state.getUpperBounds());
        assertEquals(Collections.singletonList(two.getPath()), state.getLowerBounds());
        File renamed = new File(folder, "01 - One.mp3");
        assertTrue(renamed.exists());
        assertFalse(one.exists());
        assertTrue(two.exists());
        // two.mp3 and taken.mp3 both survive unchanged, and the row for one.mp3 now carries the
        // new path.
        assertEquals(new HashSet<>(Arrays.asList(renamed.getPath(), two.getPath(), taken.getPath())), indexedPaths());
        assertTrue(awaitStop(controller.get()));
        AppSession.waitFor(() -> component().getSizeRepository().countAsync(UsageEvent.TRACKS_RENAMED_COUNT).blockingGet() > 0);
        // Only the successful rename is counted, so the count is one, not two.
        assertEquals("the renamed file is counted", 1, (int) component().getSizeRepository().countAsync(UsageEvent.TRACKS_RENAMED_COUNT).blockingGet());
        assertEquals(1, (int) component().getSizeRepository().countAsync(UsageEvent.BATCH_RENAMING_USED).blockingGet());
    }

    @Test
    public void rescanFromHomeStartsTheScanningService() {
        // rescanMusic both starts the scanning service and leaves a ScanRequest in the store.
        // Robolectric records the start instead of running the service.
        new HomeViewModel(app).rescanMusic();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MusicScanningForegroundService.class.getName(), started.getComponent().getClassName());
        assertTrue(component().getScanStoreProvider().get().take() instanceof ScanRequest);
    }

    /** Runs the main looper until the operation has processed all its items. */
    private static ConstraintState.CompleteState awaitCompletion(Store<?> store) throws InterruptedException {
        // Polls for up to 20 seconds, idling the main looper on each turn so that states posted to
        // it arrive.
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            ConstraintState state = store.getStates().getValue();
            // Once the operation is complete, a short sleep and one more idle let work posted
            // right after completion run before the caller inspects files and rows.
            if (state instanceof ConstraintState.CompleteState && ((ConstraintState.CompleteState) state).isComplete()) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                return (ConstraintState.CompleteState) state;
            }
            // An UnspecifiedState is treated as failure and ends the wait at once instead of
            // running out the timeout.
            if (state instanceof ConstraintState.UnspecifiedState) {
                throw new AssertionError("the operation failed");
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the operation did not complete: " + store.getStates().getValue());
    }

    /** Runs the main looper until the service has stopped itself. */
    private static boolean awaitStop(android.app.Service service) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        // Waits up to 10 seconds for the service to stop itself, idling the main looper between
        // checks. The final read returns false on timeout, so the caller's assertTrue reports the
        // failure.
        while (!shadowOf(service).isStoppedBySelf() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(service).isStoppedBySelf();
    }

    private HashSet<String> indexedPaths() {
        HashSet<String> paths = new HashSet<>();
        // Queries the DATA column, the file path, of every audio row; try-with-resources closes
        // the cursor.
        try (Cursor cursor = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        }
        return paths;
    }
}
