/*
 * Hosts SettingsFragment in a plain FragmentActivity, outside the app's navigation, and finds rows
 * by their text. row polls shownRow, which lays out the list by hand and searches each child's
 * view tree for a TextView whose whole text equals the wanted string. The tests expand a group by
 * clicking its row, act on a preference row, then read the result from the default shared
 * preferences and from the list.
 */
package com.evrizo.chuprin.tageditor.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.core.CoverArtSizeEditingDialogFragment;
import com.evrizo.chuprin.tageditor.AppLauncher.AppSession;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.app.settings.view.SettingsFragment;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The settings screen in the app: groups open on a tap, a tapped switch is stored, and the embedded
 * cover art size is edited in its dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /** The row showing [text], once the list's diff (computed off the main thread) has been applied. */
    private static View row(RecyclerView list, String text) {
        View[] row = new View[1];
        // A one-slot array lets the lambda hand the found row out, since a lambda cannot assign a
        // local variable.
        AppSession.waitFor(() -> (row[0] = shownRow(list, text)) != null);
        return row[0];
    }

    private static View shownRow(RecyclerView list, String text) {
        // Measuring and laying out by hand makes the RecyclerView bind children without a visible
        // window; the 4000-pixel height leaves room for rows beyond the first screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (contains(child, text)) return child;
        }
        return null;
    }

    private static boolean contains(View view, String text) {
        // contentEquals compares the whole text, so a TextView holding the wanted string only
        // inside longer text does not match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static SettingsFragment open(FragmentActivity activity) {
        SettingsFragment fragment = new SettingsFragment();
        // commitNow adds the fragment synchronously; idling the looper then runs its posted work
        // before any row is searched.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    @Test
    public void tappedSwitchIsStored() throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SettingsFragment fragment = open(activity);
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);

        // Clicking the group row expands it; its preference rows appear only after that.
        row(list, "Interface").performClick();
        ShadowLooper.idleMainLooper();
        View artistImages = row(list, "Download artist images");
        assertNotNull(artistImages);
        artistImages.findViewById(R.id.preferenceView).performClick();
        ShadowLooper.idleMainLooper();

        // The default true is the opposite of the expected value, so a missing key fails the
        // check.
        boolean stored = activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getBoolean("download_artist_images", true);
        assertFalse(stored);
        // The switch is looked up again on each poll, since the list may rebind the row after the
        // change.
        assertTrue(AppSession.waitFor(() -> !((com.google.android.material.switchmaterial.SwitchMaterial)
                row(list, "Download artist images").findViewById(R.id.switchMaterial)).isChecked()));
    }

    @Test
    public void coverArtSizeInItsRangeIsStoredAndShown() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SettingsFragment fragment = open(activity);
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        row(list, "Tags").performClick();
        ShadowLooper.idleMainLooper();
        row(list, "Size of embedded cover art").findViewById(R.id.preferenceView).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog is a child fragment of SettingsFragment, tagged with its class name plus
        // "_TAG".
        CoverArtSizeEditingDialogFragment dialog = (CoverArtSizeEditingDialogFragment) fragment.getChildFragmentManager()
                .findFragmentByTag(CoverArtSizeEditingDialogFragment.class.getName() + "_TAG");
        assertNotNull("the row opens the size dialog", dialog);
        View content = dialog.getContentView();
        TextView size = content.findViewById(R.id.editText);
        assertEquals("500", size.getText().toString());

        // 2001 is one above the allowed 2000, so the positive button is disabled and the layout
        // shows the range error.
        size.setText("2001");
        ShadowLooper.idleMainLooper();
        assertFalse(content.findViewById(R.id.positiveButton).isEnabled());
        assertEquals("Enter a size from 100 to 2000",
                String.valueOf(((TextInputLayout) content.findViewById(R.id.textInputLayout)).getError()));

        size.setText("300");
        ShadowLooper.idleMainLooper();
        content.findViewById(R.id.positiveButton).performClick();
        ShadowLooper.idleMainLooper();
        // The accepted size is stored as a string preference.
        assertEquals("300", activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getString("embeddable_cover_art_size", null));
        // The row's summary now shows the new size for both dimensions.
        assertNotNull(row(list, "Current size: 300x300\nCover art larger than this is scaled down before it is embedded"));
    }
}
