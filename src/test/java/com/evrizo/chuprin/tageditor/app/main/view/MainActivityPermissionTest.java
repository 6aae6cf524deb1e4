/*
 * answerOnStart launches the app from the package's launch intent, as the launcher would, then
 * answers the storage prompt with grant or deny. denyOnStart first sets whether Android should
 * show a rationale for WRITE_EXTERNAL_STORAGE. assertDialog finds the AlertDialogFragment by its
 * tag and checks its request code, that it is showing, and that its message is on screen.
 */
package com.evrizo.chuprin.tageditor.app.main.view;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import com.evrizo.chuprin.tageditor.AppLauncher.AppSession;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.SampleMusic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.AlertDialogFragment;
import stubs.media.DeviceMediaProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The storage permission answer of the launcher activity: a grant lists the library, a denial brings up the rationale dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityPermissionTest {

    /** Starts the app without storage access, then answers the request it makes with {@code step} (grant or deny). */
    private static Activity answerOnStart(String step) {
        Application application = RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Activity activity = AppSession.launch(launch).get();
        AppSession.perform(activity, step);
        return activity;
    }

    private Activity denyOnStart(boolean showRationale) {
        Application application = RuntimeEnvironment.getApplication();
        // With true the denial counts as a first refusal; with false Android treats it as
        // permanent, which is what selects the settings dialog over the ask-again one.
        shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, showRationale);
        return answerOnStart("deny");
    }

    private static void assertDialog(Activity activity, int requestCode, int messageRes) {
        // The dialog is looked up by its class name plus "_TAG" in the activity's support fragment
        // manager.
        AlertDialogFragment dialog = (AlertDialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(AlertDialogFragment.class.getName() + "_TAG");
        // readArgs().getCount() is compared with the request code: 10001 for the ask-again dialog
        // and 10002 for the settings dialog, as the two denial tests expect.
        assertEquals(requestCode, dialog.readArgs().getCount());
        assertTrue(dialog.isShowing());
        assertTrue(AppSession.visibleText(activity).contains(activity.getString(messageRes)));
    }

    /** The grant reaches the open tab, which lists the library; a tab opened next checks the permission asked for. */
    @Test
    public void grantedAtThePromptListsTheLibrary() throws Exception {
        // The media provider stub is filled before launch, so there is a library to list once the
        // grant arrives.
        DeviceMediaProvider.install(SampleMusic.library(Environment.getExternalStorageDirectory()));
        Activity activity = answerOnStart("grant");
        assertTrue(AppSession.waitFor(activity, "First Song").contains("First Song"));
        // Opening the albums tab after the grant shows albums, so a tab created later also sees
        // the permission as granted.
        AppSession.perform(activity, "tap:homeAlbumsListFragment");
        assertTrue(AppSession.waitFor(activity, "Morning").contains("Morning"));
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
