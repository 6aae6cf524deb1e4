package com.evrizo.chuprin.tageditor.app.main.view;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.evrizo.chuprin.tageditor.AppLauncher.AppSession;
import com.evrizo.chuprin.tageditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.AlertDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The storage permission answer of the launcher activity: a denial brings up the rationale dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityPermissionTest {

    /** Starts the app without storage access, then denies the request it makes. */
    private Activity denyOnStart(boolean showRationale) {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, showRationale);
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Activity activity = AppSession.launch(launch).get();
        AppSession.perform(activity, "deny");
        return activity;
    }

    private static void assertDialog(Activity activity, int requestCode, int messageRes) {
        AlertDialogFragment dialog = (AlertDialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(AlertDialogFragment.class.getName() + "_TAG");
        assertEquals(requestCode, dialog.readArgs().getCount());
        assertTrue(dialog.isShowing());
        assertTrue(AppSession.visibleText(activity).contains(activity.getString(messageRes)));
    }

    @Test
    public void deniedOnceOffersToAskAgain() {
        Activity activity = denyOnStart(true);
        assertDialog(activity, 10001, R.string.permission_dialog_access_denied_message);
    }

    @Test
    public void deniedForGoodOffersTheSettings() {
        Activity activity = denyOnStart(false);
        assertDialog(activity, 10002, R.string.permission_dialog_access_denied_permanently_message);
    }
}
