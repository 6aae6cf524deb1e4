package com.evrizo.chuprin.tageditor.app.track.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.DataSetObserver;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import com.evrizo.chuprin.tageditor.AppLauncher.AppSession;
import com.evrizo.chuprin.tageditor.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The track editing screen's genre field suggests the app's genres (seeded from genres.txt) for a
 * typed prefix while genre autocompletion is on in the settings, and nothing while it is off.
 */
@RunWith(RobolectricTestRunner.class)
public class GenreAutocompletionTest {

    @Test
    public void genreFieldSuggestsGenresForATypedPrefix() throws Exception {
        List<String> suggestions = suggestionsFor("Ro");

        assertTrue(suggestions.toString(), suggestions.contains("Rock") && suggestions.contains("Hard Rock"));
        assertFalse(suggestions.toString(), suggestions.contains("Pop"));
    }

    @Test
    public void noSuggestionsWhileAutocompletionIsOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .edit().putBoolean("genres_autocompletion", false).commit();

        assertEquals(new ArrayList<String>(), suggestionsFor("Ro"));
    }

    /** Opens the first track from Home, types the prefix into its genre field: what it suggests. */
    private static List<String> suggestionsFor(String prefix) throws Exception {
        Activity activity = AppSession.start();
        AppSession.perform(activity, "tap:First Song");
        // The fields come a moment after the edit button (their list is compared in the background).
        AppSession.waitFor(activity, activity.getString(R.string.track_edit_tag_fields), "First Song");

        ViewGroup fields = activity.findViewById(R.id.tagFieldsLayout);
        AutoCompleteTextView genre = null;
        for (int i = 0; i < fields.getChildCount(); i++) {
            TextInputLayout field = (TextInputLayout) fields.getChildAt(i);
            if (activity.getString(R.string.tag_input_hint_genre).contentEquals(field.getHint())) {
                genre = (AutoCompleteTextView) field.getEditText();
            }
        }
        genre.requestFocus();
        // The field filters its suggestions on a thread of its own, then tells its adapter.
        ListAdapter adapter = genre.getAdapter();
        boolean[] filtered = {false};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                filtered[0] = true;
            }

            @Override
            public void onInvalidated() {
                filtered[0] = true;
            }
        });
        genre.setText(prefix);
        AppSession.waitFor(() -> filtered[0]);

        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            shown.add(adapter.getItem(i).toString());
        }
        return shown;
    }
}
