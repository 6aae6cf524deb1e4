package com.evrizo.chuprin.tageditor.app.statistics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Collections;

import stubs.media.DeviceMediaProvider;

/** After a batch deletion, the app usage statistics (Settings, Miscellaneous) count it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppUsageStatisticsTest {

    @Test
    public void statisticsCountABatchDeletion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File folder = SampleMusic.library(Environment.getExternalStorageDirectory());
        DeviceMediaProvider.install(folder);
        Activity activity = AppSession.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();

        Store<DeletionRequest> store = ((AppComponent) AppGraph.INSTANCE.getComponent()).getDeletionStoreProvider().get();
        File victim = new File(folder, "Rock/one.mp3");
        store.submit(new DeletionRequest(Collections.singletonList(victim.getPath()), false));
        Robolectric.buildService(BatchDeletionOperationForegroundService.class).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 20_000;
        while (!(store.getStates().getValue() instanceof ConstraintState.CompleteState) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        for (String step : new String[]{"tap:OK", "tap:Settings", "wait", "tap:Miscellaneous", "wait", "tap:App usage statistics", "wait", "wait"}) {
            AppSession.perform(activity, step);
        }
        String screen = AppSession.visibleText(activity);
        assertTrue(screen, screen.contains("batch_deletion_used\n1\n"));
    }
}
