package com.evrizo.chuprin.tageditor.app.renaming.patterns.list.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import androidx.navigation.Navigation;

import com.evrizo.chuprin.tageditor.AppLauncher.AppSession;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.SampleMusic;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.media.DeviceMediaProvider;

/**
 * The renaming patterns list: a pattern made in the creation dialog is listed, and a pattern
 * deleted after confirming is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class RenamingPatternsEditingFragmentTest {

    @Test
    public void patternIsCreatedListedAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        DeviceMediaProvider.install(SampleMusic.library(Environment.getExternalStorageDirectory()));
        Activity activity = AppSession.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
        Navigation.findNavController(activity, R.id.navHostFragment).navigate(R.id.action_settings_to_renaming_patterns_editing);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppSession.visibleText(activity).contains("%TITLE% - %ARTIST%"));

        AppSession.perform(activity, "tap:deleteImageView");
        AppSession.perform(activity, "tap:Yes");
        waitFor(() -> !AppSession.visibleText(activity).contains("\n%TITLE% - %ARTIST%\n"));

        AppSession.perform(activity, "tap:addFab");
        AppSession.perform(activity, "type:editText=%ARTIST% (%YEAR%)");
        AppSession.perform(activity, "tap:positiveButton");
        waitFor(() -> AppSession.visibleText(activity).contains("%ARTIST% (%YEAR%)"));
    }

    /** Runs the main looper until the condition holds (lists are diffed on a background thread). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
