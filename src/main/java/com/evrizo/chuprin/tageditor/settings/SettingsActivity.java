/*
 * Settings screen. The activity sets up a white-tinted toolbar and hosts SettingsFragment, which
 * loads preferences from XML and reacts to clicks and changes. Clicking the sd-card path opens a
 * document-tree picker, and its result is persisted. The encoding entry opens EncodingDialog,
 * whose choice reaches the activity through onEncodingChanged and is saved via the fragment. Theme
 * and color changes recreate the activity, switch toggles are reported to Analytics, and pro
 * status gates genre editing.
 */
package com.evrizo.chuprin.tageditor.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.preference.Preference;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import javax.inject.Inject;

import butterknife.ButterKnife;

import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.TagEditorApplication;
import com.evrizo.chuprin.tageditor.common.mvp.model.AppSettings;
import com.evrizo.chuprin.tageditor.common.mvp.model.ProFeatures;
import com.evrizo.chuprin.tageditor.common.utils.Analytics;
import com.evrizo.chuprin.tageditor.common.utils.MessageUtils;
import com.evrizo.chuprin.tageditor.common.utils.MessageUtils2;
import com.evrizo.chuprin.tageditor.common.utils.StorageUtils;
import com.evrizo.chuprin.tageditor.settings.encoding.EncodingDialog;
import com.evrizo.chuprin.tageditor.settings.genresEditing.view.GenresEditingActivity;

public class SettingsActivity extends org.polaric.colorful.d_2 implements EncodingDialog.EncodingListener {

    /**
     * Kept so that onEncodingChanged can route the dialog's result to the fragment created in
     * onCreate.
     */
    private SettingsFragment settingsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        TagEditorApplication.getAppComponent().inject(this);
        setupToolbar();

        // A new fragment is created on every onCreate, including after recreate(), so this field
        // always refers to the instance handed to the transaction below.
        settingsFragment = new SettingsFragment();
        e().a()
                .b(R.id.fragmentContainer, settingsFragment)
                .b();

        if (savedInstanceState == null) {
            Analytics.logScreen("Settings");
        }
    }

    private void setupToolbar() {
        final Toolbar toolbar = ButterKnife.findById(this, R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.a(R.string.settings_title);
            ab.b(true);
        }
        toolbar.setTitleTextColor(Color.WHITE);
        MessageUtils2.tintNavigationIcon(toolbar, Color.WHITE);
        MessageUtils2.tintOverflowIcon(toolbar, Color.WHITE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onEncodingChanged(String newEncoding) {
        // Persists the choice and refreshes the encoding entry before showing the chosen name as a
        // toast.
        settingsFragment.saveEncoding(newEncoding);
        MessageUtils2.showToast(this, newEncoding, 2);
    }

    /**
     * Gets its own injection in b(), separate from the activity's, so settingsStore and storage
     * stay null until that call.
     */
    public static class SettingsFragment extends PreferenceFragmentBase {

        @Inject
        AppSettings settingsStore;

        @Inject
        StorageUtils storage;

        @Override
        protected int getPreferencesXml() {
            return R.xml.preferences;
        }

        @Override
        public void b(Bundle savedInstanceState) {
            super.b(savedInstanceState);
            // Must run before updateEncodingPref and the storage check below, which both read
            // injected fields.
            TagEditorApplication.getAppComponent().inject(this);

            updateEncodingPref();

            // The sd card path can only be picked through the document tree api
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !storage.hasSdCard()) {
                // The condition holds before Lollipop, where ACTION_OPEN_DOCUMENT_TREE is
                // unavailable, or when storage reports no sd card; the sd card entry is then
                // looked up by its key string.
                a()
                        .a(getString(R.string.sd_card_path))
                        .b(false);
            }
        }

        @Override
        public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // 10001 matches the request code passed with the tree picker in onPreferenceTreeClick;
            // cancelled results are ignored.
            if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
                persistSdCardUri(getActivity(), data.getData());
            }
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            super.onCreatePreferences(savedInstanceState, rootKey);

            // Non-pro users still see the genres entry, with its text set to the genres label
            // followed by the pro label in parentheses.
            if (!ProFeatures.isPro()) {
                final Preference genresPref = a()
                        .a(getString(R.string.edit_genres));
                genresPref.c(getString(R.string.settings_genres_editing) + " (" + getString(R.string.pro) + ")");
                genresPref.a(false);
            }
        }

        private void persistSdCardUri(final Context context, final Uri uri) {
            // A null uri is ignored. If taking the persistable permission fails, the error is
            // printed and the stored uri is left unchanged, because setSdCardUri runs only after
            // the grant succeeds.
            if (uri != null) {
                try {
                    final int takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                    context.getContentResolver().takePersistableUriPermission(uri, takeFlags);
                    settingsStore.setSdCardUri(uri.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
            super.onSharedPreferenceChanged(preferences, key);

            // A color change only needs a recreate. A theme change goes through applyTheme, which
            // logs the value and passes it to the colorful library before recreating.
            if (TextUtils.equals(key, "COLORFUL_PREF_KEY")) {
                Analytics.logEvent("Color changed");
                getActivity().recreate();
            } else if (TextUtils.equals(key, getString(R.string.theme))) {
                applyTheme();
            }
        }

        private void applyTheme() {
            final int theme = settingsStore.getTheme();

            // Theme 1 logs "dark", 2 logs "black", and 0 or any other value logs "light".
            String t = "light";
            switch (theme) {
                case 1:
                    t = "dark";
                    break;
                case 2:
                    t = "black";
                    break;
            }
            Analytics.logEventAttribute("Theme", "Value", t);

            org.polaric.colorful.c_2.b(getActivity())
                    .a(theme)
                    .a();

            // Recreating reloads the activity so the new theme takes effect on screen.
            getActivity().recreate();
        }

        @Override
        public boolean onPreferenceTreeClick(Preference preference) {
            final String key = preference.B();

            // Preferences without a key skip every branch below.
            if (key == null) {
                return super.onPreferenceTreeClick(preference);
            }

            if (key.equals(getString(R.string.sd_card_path))) {
                Analytics.logEvent("Sd card path selection");
                // The result comes back to onActivityResult under request code 10001.
                final Intent chooserIntent = Intent.createChooser(
                        new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE),
                        getString(R.string.settings_sd_card_intent));
                startActivityForResult(chooserIntent, 10001);
            } else if (key.equals(getString(R.string.save_in_encoding))) {
                // The activity implements EncodingDialog.EncodingListener, and its
                // onEncodingChanged feeds the chosen encoding back into saveEncoding.
                EncodingDialog.show(getActivity(), "Sample text");
            } else if (key.equals(getString(R.string.edit_genres))) {
                // Pro status is checked again at click time, so a non-pro user gets a message
                // instead of the editor.
                if (ProFeatures.isPro()) {
                    final Intent intent = new Intent(getActivity(), GenresEditingActivity.class);
                    startActivity(intent);
                } else {
                    MessageUtils.showMessage(getActivity(), R.string.genres_limitation);
                }
            } else if (key.equals(getString(R.string.album_artist))) {
                // Each switch key logs its state as text under its own event name; the cast
                // requires that these keys belong to SwitchPreferenceCompat entries in the
                // preferences XML.
                Analytics.logEventAttribute("Album artist tag", "Enabled",
                        String.valueOf(((SwitchPreferenceCompat) preference).a()));
            } else if (key.equals(getString(R.string.leading_zero))) {
                Analytics.logEventAttribute("Leading zero", "Enabled",
                        String.valueOf(((SwitchPreferenceCompat) preference).a()));
            } else if (key.equals(getString(R.string.download_artist_images))) {
                Analytics.logEventAttribute("Download artist images", "Enabled",
                        String.valueOf(((SwitchPreferenceCompat) preference).a()));
            } else if (key.equals(getString(R.string.genres_autocomplete))) {
                Analytics.logEventAttribute("Genres autocomplete", "Enabled",
                        String.valueOf(((SwitchPreferenceCompat) preference).a()));
            } else if (key.equals(getString(R.string.enable_animations))) {
                Analytics.logEventAttribute("Enable animations", "Enabled",
                        String.valueOf(((SwitchPreferenceCompat) preference).a()));
            } else if (key.equals(getString(R.string.only_music_folders))) {
                Analytics.logEventAttribute("Music folders", "Enabled",
                        String.valueOf(((SwitchPreferenceCompat) preference).a()));
            }


            // Every click, whether or not it matched a key above, is still passed to the
            // superclass.
            return super.onPreferenceTreeClick(preference);
        }

        /**
         * Looks up the encoding entry by key and gives it the stored encoding; it runs at setup
         * and after each save, so the entry tracks the setting.
         */
        private void updateEncodingPref() {
            a()
                    .a(getString(R.string.save_in_encoding))
                    .a(settingsStore.getEncoding());
        }

        /**
         * Called from the activity; it stores the value first so the refresh reads the new
         * encoding.
         */
        public void saveEncoding(String query) {
            settingsStore.setEncoding(query);
            updateEncodingPref();
        }
    }
}
