package com.evrizo.chuprin.tageditor.app.home.lists;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import com.evrizo.chuprin.tageditor.AppLauncher.AppSession;
import com.evrizo.chuprin.tageditor.SampleMusic;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.media.DeviceMediaProvider;

/** The tracks tab, reached from the launcher, sorted through its sort sheet. */
@RunWith(RobolectricTestRunner.class)
public class TracksSortingTest {

    @Test
    public void theSortOrderChangesTheTracksList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        DeviceMediaProvider.install(SampleMusic.library(Environment.getExternalStorageDirectory()));
        Activity activity = AppSession.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
        AppSession.perform(activity, "wait");
        String before = AppSession.visibleText(activity);
        assertTrue(before, before.indexOf("First Song") < before.indexOf("Third Song"));

        AppSession.perform(activity, "tap:menu_action_sorting");
        AppSession.perform(activity, "tap:Descending");
        AppSession.perform(activity, "tap:applyButton");
        AppSession.perform(activity, "wait");

        String after = AppSession.visibleText(activity);
        assertTrue(after, after.indexOf("Third Song") < after.indexOf("First Song"));
    }
}
