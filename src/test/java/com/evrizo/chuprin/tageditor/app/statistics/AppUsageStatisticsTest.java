/*
 * Drives a batch deletion of two sample tracks through the deletion store and its foreground
 * service, then walks the UI to the statistics screen and checks the two counters shown there. The
 * request is submitted before the service is created and started. The UI walk begins only once the
 * store reports a complete state.
 */
package com.evrizo.chuprin.tageditor.app.statistics;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import app.core.ConstraintState;
import app.tageditor.support.AppComponent;
import app.tageditor.support.AppGraph;
import app.tageditor.support.DeletionRequest;
import app.tageditor.support.Store;
import com.evrizo.chuprin.tageditor.AppLauncher.AppSession;
import com.evrizo.chuprin.tageditor.SampleMusic;
import com.evrizo.chuprin.tageditor.app.batchoperation.model.service.BatchDeletionOperationForegroundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;

/** After a batch deletion, the app usage statistics (Settings, Miscellaneous) count it and each deleted track. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppUsageStatisticsTest {

    @Test
    public void statisticsCountABatchDeletion() throws Exception {
        File folder = SampleMusic.library(Environment.getExternalStorageDirectory());
        Activity activity = AppSession.start(folder);

        Store<DeletionRequest> store = ((AppComponent) AppGraph.INSTANCE.getComponent()).getDeletionStoreProvider().get();
        // Two Rock tracks are requested, and the expected tracks_deleted_count of 2 below is this
        // list's length.
        store.submit(new DeletionRequest(Arrays.asList(new File(folder, "Rock/one.mp3").getPath(),
                new File(folder, "Rock/two.mp3").getPath()), false));
        // startCommand(0, 1) passes no flags and start id 1; the service is created before the
        // command is delivered.
        Robolectric.buildService(BatchDeletionOperationForegroundService.class).create().startCommand(0, 1);
        // Blocks until the store's current state is a CompleteState, so the counters are read
        // after the deletion has finished.
        AppSession.waitFor(() -> store.getStates().getValue() instanceof ConstraintState.CompleteState);

        // Steps run in order, each on the screen the previous one opened, with waits after the
        // taps that load a new screen.
        for (String step : new String[]{"tap:OK", "tap:Settings", "wait", "tap:Miscellaneous", "wait", "tap:App usage statistics"}) {
            AppSession.perform(activity, step);
        }
        // The returned screen text serves as the assertion message, so a failure prints what was
        // shown.
        String screen = AppSession.waitFor(activity, "batch_deletion_used\n1\n");
        assertTrue(screen, screen.contains("batch_deletion_used\n1\n"));
        assertTrue(screen, screen.contains("tracks_deleted_count\n2\n"));
    }
}
