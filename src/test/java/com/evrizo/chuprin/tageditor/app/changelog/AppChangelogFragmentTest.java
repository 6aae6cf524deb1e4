/*
 * Hosts AppChangelogFragment in a bare FragmentActivity and passes it the English changelog asset
 * read from the app's assets. It then checks that the text view shows the version heading with the
 * HTML tags gone.
 */
package com.evrizo.chuprin.tageditor.app.changelog;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.app.changelog.view.AppChangelogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.tageditor.support.ChangelogArgs;

/** The changelog screen shows the changelog asset's text, as HTML rendered to plain text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppChangelogFragmentTest {

    @Test
    public void showsTheChangelogAsset() throws IOException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Set before the fragment is added, so the fragment's views are inflated with the app's
        // dark theme instead of the plain activity's default.
        activity.setTheme(R.style.AppThemeDark);
        String html = readAsset(activity, "changelog_en.html");

        AppChangelogFragment fragment = new AppChangelogFragment();
        Bundle args = new Bundle();
        // The key must match the one the fragment reads: its class name followed by
        // _FRAGMENT_ARG_KEY.
        args.putParcelable(AppChangelogFragment.class.getName() + "_FRAGMENT_ARG_KEY", new ChangelogArgs(html, true));
        fragment.setArguments(args);
        // commitNow attaches the fragment synchronously, so requireView below already has a view.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        String shown = ((TextView) fragment.requireView().findViewById(R.id.changelogTextView)).getText().toString();
        assertTrue(shown, shown.contains("Version 3.4.1"));
        // With no <h3> left, the HTML was rendered instead of shown as source.
        assertTrue(shown, !shown.contains("<h3>"));
    }

    /**
     * Reads the whole asset into memory in 4096-byte chunks and decodes it as UTF-8; the try block
     * closes the stream.
     */
    private static String readAsset(FragmentActivity activity, String name) throws IOException {
        try (InputStream in = activity.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The loop stops when read returns 0 or -1.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }
}
