/*
 * Shows a dialog for editing album, artist, album artist, composer, year, genre, disc and comment
 * across one or more songs, as the view side of a presenter. show() packs song ids and a mode into
 * a Bundle; m(Bundle) reads them back and hands them, with the saved state, to
 * getAppComponent().plus(). a(Bundle) inflates and binds the layout, records whether several files
 * were picked, calls presenter.onViewCreated() and builds the dialog whose save action calls
 * presenter.save(). The presenter then drives the form through index-based setters and is told of
 * edits by listeners attached in e(), whose skip counts depend on multipleFiles and on whether f()
 * has run.
 */
package com.evrizo.chuprin.tageditor.batchTagging.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.m;
import android.support.v4.app.n;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.TagEditorApplication;
import com.evrizo.chuprin.tageditor.batchTagging.BatchTaggingRequest;
import com.evrizo.chuprin.tageditor.batchTagging.presenter.BatchTaggingPresenter;
import com.evrizo.chuprin.tageditor.common.mvp.view.BatchTaggingHost;
import com.evrizo.chuprin.tageditor.common.util.AnalyticsTracker;
import com.evrizo.chuprin.tageditor.common.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class BatchTaggingDialogFragment extends a.a.a.a.b.c_2<BatchTaggingPresenter> implements BatchTaggingView {
    /**
     * Built from the class name, giving
     * "com.evrizo.chuprin.tageditor.batchTagging.view.BatchTaggingDialogFragment_TAG". show() and
     * saveIfShown() use this same tag, so saveIfShown() finds the instance that show() added.
     */
    private static final String FRAGMENT_TAG = BatchTaggingDialogFragment.class.getName() + "_TAG";
    /**
     * Order fixes the field indexes used by setFieldText, getFieldText, markFieldChanged and the
     * listeners: 0 album, 1 artist, 2 album artist, 3 composer, 4 year, 5 genre, 6 disc, 7
     * comment.
     */
    @BindViews({R.id.albumEditText,
            R.id.artistEditText,
            R.id.albumArtistEditText,
            R.id.composerEditText,
            R.id.yearEditText,
            R.id.genreEditText,
            R.id.discEditText,
            R.id.commentEditText})
    List<EditText> editTexts;
    /**
     * Same order as editTexts, so markFieldChanged(i) changes the label of field i.
     */
    @BindViews({R.id.albumTil,
            R.id.artistTil,
            R.id.albumArtistTil,
            R.id.composerTil,
            R.id.yearTil,
            R.id.genreTil,
            R.id.discTil,
            R.id.commentTil})
    List<TextInputLayout> tils;
    /**
     * Six spinners only, matching editTexts 0 to 5; disc and comment have stubs instead, so a
     * spinner index of 6 or 7 throws IndexOutOfBoundsException.
     */
    @BindViews({R.id.albumSpinner,
            R.id.artistSpinner,
            R.id.albumArtistSpinner,
            R.id.composerSpinner,
            R.id.yearSpinner,
            R.id.genreSpinner})
    List<Spinner> spinners;
    /**
     * Shown and hidden together with the spinners by applySpinnerVisibility, and always hidden by
     * setArtistSpinnerVisible.
     */
    @BindView(R.id.commentSpinnerStub)
    View commentSpinnerStub;
    @BindView(R.id.discSpinnerStub)
    View discSpinnerStub;
    @BindView(R.id.albumLayout)
    LinearLayout albumLayout;
    @BindView(R.id.albumArtistLayout)
    LinearLayout albumArtistLayout;
    @BindView(R.id.discLayout)
    LinearLayout discLayout;
    @BindView(R.id.yearLayout)
    LinearLayout yearLayout;
    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindString(R.string.hint_changed_suffix)
    String fieldChangedHint;
    /**
     * Not assigned in this class, yet a(Bundle), saveChanges and the field listeners call it, so
     * it must be set before a(Bundle) runs.
     */
    BatchTaggingPresenter presenter;
    /**
     * Set in a(Bundle): true only when more than one song id was passed, so zero or one id gives
     * false.
     */
    private boolean multipleFiles;
    /**
     * False until f() runs and never reset; setUpFieldListeners reads it to pick its skip counts.
     */
    private boolean resumed;
    /**
     * Set in a(Context); every notifyHost method forwards to it, so none may run before
     * attachment.
     */
    private BatchTaggingHost host;
    /**
     * Stored by setDialogTitle and read once, when a(Bundle) builds the dialog.
     */
    private String title;

    public static void show(n fragmentManager, List<Integer> songIdsList, int mode) {
        // The cast throws ClassCastException unless the caller passes an ArrayList, the type
        // putIntegerArrayList needs.
        BatchTaggingDialogFragment batchTaggingDialogFragment = newInstance((ArrayList<Integer>) songIdsList, mode);
        batchTaggingDialogFragment.a(fragmentManager.e(), FRAGMENT_TAG);
    }

    private static BatchTaggingDialogFragment newInstance(ArrayList<Integer> songIds, int mode) {
        // These keys must match the ones read back in m(Bundle) and a(Bundle).
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("bundle_ids_list", songIds);
        bundle.putInt("bundle_mode", mode);
        BatchTaggingDialogFragment fragment = new BatchTaggingDialogFragment();
        fragment.g(bundle);

        return fragment;
    }

    @Override
    protected Object m(Bundle savedInstanceState) {
        // Mode falls back to -1 when the key is absent, and the id list is then null.
        int mode = i().getInt("bundle_mode", -1);
        ArrayList<Integer> songsIds = i().getIntegerArrayList("bundle_ids_list");

        return TagEditorApplication.getAppComponent().plus(new BatchTaggingRequest(savedInstanceState, mode, songsIds));
    }

    @Override
    public Dialog a(Bundle savedInstanceState) {
        View customView = l().getLayoutInflater()
                .inflate(R.layout.dialog_batch_tagging, null);
        // Binding comes first, and multipleFiles is set too, so every bound list and view is ready
        // before presenter.onViewCreated() runs and any view method it calls.
        ButterKnife.bind(BatchTaggingDialogFragment.this, customView);
        ArrayList<Integer> songsIds = i().getIntegerArrayList("bundle_ids_list");
        assert songsIds != null;
        multipleFiles = songsIds.size() > 1;
        presenter.onViewCreated();

        // Only a fresh creation is tracked; a recreation with saved state, such as after rotation,
        // is not counted again.
        if (savedInstanceState == null) {
            AnalyticsTracker.trackScreen("Batch tagging");
        }

        // title is read here, so only a setDialogTitle call made before this point reaches the
        // dialog; one callback dismisses the dialog it is given, the other hands saving to the
        // presenter.
        return new MaterialDialog.Builder(l())
                .c(R.string.dialog_save)
                .e(R.string.dialog_cancel)
                .a(title)
                .c(false)
                .d(false)
                .a(customView, true)
                .b((dialog, which) -> dialog.dismiss())
                .a((dialog, which) -> presenter.save())
                .c();
    }

    @Override
    public void setFieldText(int index, String text) {
        editTexts.get(index)
                .setText(text);
    }

    @Override
    public void setSpinnerItems(int index, ArrayList<String> fileAlbums) {
        spinners.get(index)
                .setAdapter(new ArrayAdapter<>(l(), android.R.layout.simple_dropdown_item_1line, fileAlbums));
    }

    @Override
    public void a(Context context) {
        super.a(context);
        // Throws ClassCastException unless the context is an Activity that implements
        // BatchTaggingHost.
        this.host = (BatchTaggingHost) (Activity) context;
    }

    @Override
    public void setGenreSuggestions(List<String> genreList) {
        // Index 5 is the genre field; the cast requires the layout to declare that view as an
        // AutoCompleteTextView.
        ArrayAdapter<String> genreArrayAdapter = new ArrayAdapter<>(l(),
                android.R.layout.simple_dropdown_item_1line, genreList);
        ((AutoCompleteTextView) editTexts.get(5)).setAdapter(genreArrayAdapter);
    }

    @Override
    public void notifyHostDismissed() {
        host.onDismissed();
    }

    @Override
    public void notifyHostSaved() {
        host.onSaved();
    }

    @Override
    public void notifyHostCancelled() {
        host.onCancelled();
    }

    @Override
    public void notifyHostChanged() {
        host.onChanged();
    }

    @Override
    public void showProgress() {
        rootLayout.animate()
                .alpha(0.1f)
                .start();
        // Dims the form to 10% opacity and raises the bar above its siblings so it is drawn on
        // top.
        progressBar.bringToFront();
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        rootLayout.animate()
                .alpha(1f)
                .start();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void hideAlbumDiscYear() {
        albumLayout.setVisibility(View.GONE);
        discLayout.setVisibility(View.GONE);
        yearLayout.setVisibility(View.GONE);
    }

    @Override
    public void dismissDialog() {
        // Checked for null so no call is made when b() returns null.
        if (b() != null) {
            b().dismiss();
        }
    }

    @Override
    public void hideAlbumArtist() {
        albumArtistLayout.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(int title, int message) {
        DialogUtils.showMessage(l(), title, message);
    }

    @Override
    public void setDialogTitle(String dialogTitle) {
        this.title = dialogTitle;
    }

    @Override
    public String getFieldText(int index) {
        // Trims whitespace: "  Rock " becomes "Rock", and a blank field gives an empty string.
        return readTrimmedText(editTexts.get(index));
    }

    private String readTrimmedText(EditText editText) {
        return editText.getText()
                .toString()
                .trim();
    }

    @Override
    public void e() {
        super.e();
        // Listeners are attached after super.e(), so the skip counts use whatever value resumed
        // holds at this moment.
        DialogUtils.prepareDialog(b(), m());
        setUpFieldListeners();
    }

    @Override
    public void markFieldChanged(int field) {
        TextInputLayout til = tils.get(field);
        // Appends to the current hint, so each call adds the suffix again: "Album" becomes "Album
        // " plus the suffix, and a second call adds it once more.
        til.setHint(til.getHint() + " " + fieldChangedHint);
    }

    @Override
    public void f() {
        super.f();
        // Any later setUpFieldListeners call then uses the lower skip counts.
        resumed = true;
    }

    @Override
    public void setSpinnersVisible(boolean visible) {
        applySpinnerVisibility(visible);
    }

    @Override
    public void setArtistSpinnerVisible(boolean visible) {
        // Hides every spinner and both stubs, then shows only the artist spinner, index 1, when
        // visible is true.
        commentSpinnerStub.setVisibility(View.GONE);
        discSpinnerStub.setVisibility(View.GONE);
        for (Spinner spinner : spinners) {
            spinner.setVisibility(View.GONE);
        }
        spinners.get(1)
                .setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSpinnersShown(boolean multipleFiles) {
        // Same effect as setSpinnersVisible; the argument is passed straight through.
        applySpinnerVisibility(multipleFiles);
    }

    private void setUpFieldListeners() {
        // Number of leading events ignored before a field counts as edited by the user
        int fieldSkipCount = multipleFiles ? 1 : 2;
        // Worked cases: several files gives 1; one file before f() gives 2; one file after f()
        // gives 1.
        if (!multipleFiles && resumed) {
            fieldSkipCount = 1;
        }
        // Spinners skip 2 events before f() has run and 1 after, whatever the file count.
        int spinnerSkipCount = resumed ? 1 : 2;

        for (int i = 0; i < editTexts.size(); i++) {
            EditText editText = editTexts.get(i);
            // Copy of i so each lambda captures an effectively final index of its own.
            int index = i;
            // Each field change is reported to the presenter with its index; the second lambda
            // takes a throwable and does nothing with it.
            a(com.b.a.c.h.b(editText)
                    .b(fieldSkipCount)
                    .c(1)
                    .a(event -> presenter.onFieldChanged(index), throwable -> {
                    }));
        }
        for (int i = 0; i < spinners.size(); i++) {
            Spinner spinner = spinners.get(i);
            int index = i;
            // A spinner selection copies the chosen item's text into the edit text at the same
            // index, 0 to 5.
            a(com.b.a.c.f.a(spinner)
                    .b(spinnerSkipCount)
                    .c(event -> editTexts.get(index)
                            .setText(spinners.get(index).getSelectedItem().toString())));
        }
    }

    /**
     * Called only from saveIfShown.
     */
    private void saveChanges() {
        presenter.save();
    }

    private void applySpinnerVisibility(boolean shown) {
        int visibility;
        // true maps to VISIBLE and false to GONE; the two stubs follow the spinners.
        if (shown) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        for (Spinner spinner : spinners) {
            spinner.setVisibility(visibility);
        }
        commentSpinnerStub.setVisibility(visibility);
        discSpinnerStub.setVisibility(visibility);
    }

    public static void saveIfShown(n manager) {
        m existingFragment =
                (m) manager.e().a(FRAGMENT_TAG);
        // The cast holds because show() is the only code that adds a fragment under FRAGMENT_TAG;
        // p() must also return true before saving.
        if (existingFragment != null && existingFragment.p()) {
            ((BatchTaggingDialogFragment) existingFragment).saveChanges();
        }
    }
}
