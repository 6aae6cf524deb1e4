package com.evrizo.chuprin.tageditor.app.batchoperation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.view.View;

import com.evrizo.chuprin.tageditor.AppLauncher.AppSession;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.SampleMusic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubs.media.DeviceMediaProvider;
import stubs.billing.PlayStoreBilling;

/**
 * The selection mode of the Tracks tab and the batch operations of its bar, from the start, with the
 * billing stand-in answering unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchSelectionTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Activity start(File folder) {
        PlayStoreBilling.reset();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        DeviceMediaProvider.install(folder);
        return AppSession.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
    }

    @Test
    public void selectedTracksAreDeletedAndTheResultShown() throws Exception {
        File music = SampleMusic.library(Environment.getExternalStorageDirectory());
        Activity activity = start(music);

        for (String step : new String[]{"longtap:First Song", "tap:Second Song", "tap:Delete", "wait", "tap:Yes", "wait"}) {
            AppSession.perform(activity, step);
        }

        assertFalse(new File(music, "Rock/one.mp3").exists());
        assertFalse(new File(music, "Rock/two.mp3").exists());
        assertTrue(new File(music, "Jazz/three.mp3").exists());
        String screen = AppSession.visibleText(activity);
        assertTrue(screen, screen.contains("Completed") && screen.contains("Total: 2") && screen.contains("Succeeded: 2"));
        assertFalse(screen, screen.contains("First Song") || screen.contains("Second Song"));
        assertTrue(screen, screen.contains("Third Song"));
    }

    @Test
    public void moreThanFiveTracksAskForThePremiumVersion() throws Exception {
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        for (int i = 1; i <= 6; i++) {
            SampleMusic.mp3(music, "track" + i + ".mp3", "Track " + i, "Alpha Band", "Morning", "2001", String.valueOf(i));
        }
        Activity activity = start(music);

        for (String step : new String[]{"longtap:Track 1", "tap:selectAllButton", "tap:Delete", "wait"}) {
            AppSession.perform(activity, step);
        }

        String screen = AppSession.visibleText(activity);
        assertTrue(screen, screen.contains("Premium feature") && screen.contains("more than 5 tracks") && screen.contains("Buy"));
        assertTrue(new File(music, "track1.mp3").exists());
    }

    @Test
    public void closingTheBarEndsTheSelection() throws Exception {
        Activity activity = start(SampleMusic.library(Environment.getExternalStorageDirectory()));

        AppSession.perform(activity, "longtap:Third Song");
        assertTrue(AppSession.visibleText(activity).contains("Delete"));
        assertFalse(activity.findViewById(R.id.bottomNavigationView).isShown());

        AppSession.perform(activity, "tap:closeButton");

        assertFalse(AppSession.visibleText(activity).contains("Delete"));
        assertTrue(activity.findViewById(R.id.bottomNavigationView).getVisibility() == View.VISIBLE);
    }
}
