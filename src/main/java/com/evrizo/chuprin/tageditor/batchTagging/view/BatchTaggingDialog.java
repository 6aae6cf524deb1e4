/*
 * Runs a dialog that edits the tags of one or more selected items at once, handing each user
 * action to an injected BatchTaggingPresenter and letting the presenter drive the view back
 * through the BatchTaggingView methods. Field widgets sit in three parallel lists (edit texts,
 * spinners, input layouts), each indexed by TagField ordinal, so the same field is addressed the
 * same way in every list. a(Bundle) inflates and binds the layout, reads the ids, calls
 * presenter.initialize and builds the dialog. e() then subscribes to every text and spinner
 * widget, and f() marks the dialog as started. Outcomes reach the hosting activity through the
 * DialogCallbacks stored in a(Context).
 */
package com.evrizo.chuprin.tageditor.batchTagging.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.m;
import android.support.v4.app.n;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.TagEditorApplication;
import com.evrizo.chuprin.tageditor.batchTagging.BatchTaggingPresenter;
import com.evrizo.chuprin.tageditor.batchTagging.di.BatchTaggingModule;
import com.evrizo.chuprin.tageditor.batchTagging.di.BatchTaggingPresenterContract;
import com.evrizo.chuprin.tageditor.common.utils.Analytics;
import com.evrizo.chuprin.tageditor.common.utils.MessageUtils;
import com.evrizo.chuprin.tageditor.common.mvp.view.DialogCallbacks;
import com.evrizo.chuprin.tageditor.common.mvp.view.TagField;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BatchTaggingDialog extends c.b.c_2<BatchTaggingPresenter> implements BatchTaggingView {
    /**
     * Fragment tag shared by showDialog and dismissIfShowing so the second can find the instance
     * the first added.
     */
    private static final String dialogTag = BatchTaggingDialog.class.getName() + "_TAG";
    @Inject
    BatchTaggingPresenter presenter;
    @BindView(R.id.albumLayout)
    LinearLayout albumLayout;
    @BindView(R.id.albumArtistLayout)
    LinearLayout albumArtistLayout;
    @BindView(R.id.discLayout)
    LinearLayout discLayout;
    @BindView(R.id.yearLayout)
    LinearLayout yearLayout;
    @BindView(R.id.titleLayout)
    LinearLayout titleLayout;
    @BindView(R.id.trackLayout)
    LinearLayout trackLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.containerLayout)
    LinearLayout progressLayout;
    /**
     * Order here fixes list indexes: entry n must be the widget of the TagField whose ordinal is
     * n, since every lookup below goes through field.ordinal(); spinners and tils follow the same
     * order.
     */
    @BindViews({R.id.titleEditText, R.id.artistEditText, R.id.albumArtistEditText, R.id.albumEditText, R.id.genreEditText,
            R.id.commentEditText, R.id.composerEditText, R.id.yearEditText, R.id.discNoEditText, R.id.trackNoEditText})
    List<EditText> editTexts;
    @BindViews({R.id.titleSpinner, R.id.artistSpinner, R.id.albumArtistSpinner, R.id.albumSpinner, R.id.genreSpinner,
            R.id.commentSpinnerStub, R.id.composerSpinnerStub, R.id.yearSpinner, R.id.discNoSpinner, R.id.trackNoSpinner})
    List<Spinner> spinners;
    @BindViews({R.id.titleTil, R.id.artistTil, R.id.albumArtistTil, R.id.albumTil, R.id.genreTil, R.id.commentTil,
            R.id.composerTil, R.id.yearTil, R.id.discTil, R.id.trackTil})
    List<TextInputLayout> tils;
    @BindString(R.string.hint_changed_suffix)
    String fieldChangedHint;
    private DialogCallbacks host;
    /**
     * False until f() first runs; e() reads it to pick how many initial events to skip.
     */
    private boolean started;
    /**
     * True when more than one id was passed in; set in a(Bundle) before e() uses it.
     */
    private boolean multiple;
    /**
     * Held only until a(Bundle) hands it to the builder; a later setTitle does not change the
     * built dialog.
     */
    private String title;

    /**
     * Creates a dialog instance with given ids as arguments
     *
     * @return dialog instance
     */
    private static BatchTaggingDialog newInstance(ArrayList<Integer> ids, int mode) {
        // The key "bundle_ids_list" must match the one a(Bundle) reads; "bundle_mode" is not read
        // anywhere in this class.
        Bundle args = new Bundle();
        args.putIntegerArrayList("bundle_ids_list", ids);
        args.putInt("bundle_mode", mode);
        BatchTaggingDialog dialog = new BatchTaggingDialog();
        dialog.g(args);
        return dialog;
    }

    /**
     * Forwards to the presenter of the shown dialog, if it is added
     */
    public static void dismissIfShowing(n fragmentManager) {
        // Looks up the instance by dialogTag; nothing happens when none was added.
        m dialog = (m) fragmentManager.e().a(dialogTag);
        if (dialog != null && dialog.p()) {
            ((BatchTaggingDialog) dialog).cancelTagging();
        }
    }

    public static void showDialog(n fragmentManager, List<Integer> selectedItems, int mode) {
        // The cast throws ClassCastException unless selectedItems is really an ArrayList.
        BatchTaggingDialog dialog = BatchTaggingDialog.newInstance((ArrayList<Integer>) selectedItems, mode);
        dialog.a(fragmentManager.e(), dialogTag);
    }

    /**
     * Matches the back key only, for any action and any dialog.
     */
    static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    private void cancelTagging() {
        presenter.onCancel();
    }

    private String getFieldText(TagField field) {
        // Reads the current text of the edit text at the field's ordinal, e.g. the first entry for
        // a field with ordinal 0.
        return editTexts.get(field.ordinal()).getText().toString();
    }

    private void setSpinnersVisible(boolean visible) {
        int spinnerVisibility = visible ? View.VISIBLE : View.GONE;
        for (Spinner spinner : spinners) {
            spinner.setVisibility(spinnerVisibility);
        }
    }

    @Override
    public Dialog a(Bundle savedInstanceState) {
        // Inflates with a null parent; the view is handed to the dialog builder further down.
        View dialogLayout = l().getLayoutInflater().inflate(R.layout.tags_content, null);
        ButterKnife.bind(this, dialogLayout);
        for (EditText e : editTexts) {
            // Stops each edit text from restoring its own text after recreation, so its content
            // comes only from what the presenter sets.
            e.setSaveEnabled(false);
        }
        List<Integer> ids = i().getIntegerArrayList("bundle_ids_list");
        assert ids != null;
        // One id gives false, two or more give true.
        multiple = ids.size() > 1;
        // Passes true only on first creation, not when restoring from saved state.
        presenter.initialize(savedInstanceState == null);
        if (savedInstanceState == null) {
            // Logged once per dialog creation, not again on recreation.
            Analytics.logEvent("Batch tagging");
        }
        return new MaterialDialog.Builder(l())
                .f(R.string.dialog_save)
                .j(R.string.dialog_cancel)
                .a(title)
                .a(BatchTaggingDialog::isBackKey)
                .d(false)
                .b(false)
                .a(dialogLayout, true)
                .b((dialog, which) -> presenter.onSave())
                .a((dialog, which) -> presenter.onCancel())
                .c();
    }

    @Override
    public void setModeVisibility(int taggingMode, boolean individually) {
        // The track row is hidden in every mode.
        trackLayout.setVisibility(View.GONE);
        switch (taggingMode) {
            case 0:
            case 1:
                // Modes 0 and 1 show or hide every spinner together, following the individually
                // flag.
                setSpinnersVisible(individually);
                break;
            case 2:
                // Mode 2 hides all spinners, then shows only the artist spinner when individually
                // is true; other modes leave spinners as they are.
                setSpinnersVisible(false);
                spinners.get(TagField.ARTIST.ordinal()).setVisibility(individually ? View.VISIBLE : View.GONE);
            default:
                //do nothing
        }
        // The title row shows only in mode 0 when individually is false; e.g. mode 1 with false
        // hides it.
        titleLayout.setVisibility(individually || taggingMode != 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void a(Context context) {
        super.a(context);
        // Throws ClassCastException unless the context is an Activity that implements
        // DialogCallbacks; the notify methods below rely on this host.
        host = (DialogCallbacks) (Activity) context;
    }

    @Override
    public void markFieldChanged(TagField field) {
        TextInputLayout til = tils.get(field.ordinal());
        // Appends the suffix to whatever hint is there now, so calling it twice for the same field
        // appends it twice.
        til.setHint(til.getHint() + " " + fieldChangedHint);
    }

    @Override
    public void setFieldText(TagField field, String text) {
        editTexts.get(field.ordinal()).setText(text);
    }

    @Override
    public void setSpinnerItems(TagField field, List<String> variants) {
        Spinner spinner = spinners.get(field.ordinal());
        // Replaces any previous adapter with a new one over the given list.
        spinner.setAdapter(new ArrayAdapter<>(l(), android.R.layout.simple_dropdown_item_1line, variants));
    }

    @Override
    public void setGenreSuggestions(List<String> suggestions) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(l(), android.R.layout.simple_dropdown_item_1line,
                suggestions);
        ((AutoCompleteTextView) editTexts.get(TagField.GENRE.ordinal())).setAdapter(adapter);
    }

    @Override
    public void notifySaved() {
        host.onSaved();
    }

    @Override
    public void notifyCancelled() {
        host.onCancelled();
    }

    @Override
    public void notifyFailed() {
        host.onFailed();
    }

    @Override
    public void notifyFinished() {
        host.onFinished();
    }

    @Override
    public void dismissDialog() {
        // Checked for null so dismissing before the dialog exists does nothing.
        if (b() != null) {
            b().dismiss();
        }
    }

    @Override
    public void hideAlbumFields() {
        albumLayout.setVisibility(View.GONE);
        discLayout.setVisibility(View.GONE);
        yearLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideAlbumArtistField() {
        albumArtistLayout.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(int title, int message) {
        MessageUtils.showMessage(l(), title, message);
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void e() {
        super.e();
        MessageUtils.show(b(), i_());

        // number of initial events skipped before changes are forwarded
        int multipleEvents = multiple ? 1 : 2;
        int textEvents = !multiple && started ? 1 : multipleEvents;
        int spinnerEvents = started ? 1 : 2;
        // Subscribes one text stream and one spinner stream for each TagField, each using the
        // widget at that field's ordinal.
        for (TagField field : TagField.values()) {
            int i = field.ordinal();
            a(com.c.a.c.h
                    .b(editTexts.get(i))
                    .b(textEvents)
                    .c(event -> presenter.onFieldChanged(field, getFieldText(field))));
            a(com.c.a.c.f
                    .a(spinners.get(i))
                    .b(spinnerEvents)
                    .c(event -> setFieldText(field, ((AdapterView<?>) event.a()).getSelectedItem().toString())));
        }

    }

    @Override
    public void f() {
        super.f();
        // Set after the base call, so the next e() sees true.
        started = true;
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // While loading, the form container is hidden and the bar is raised above it; otherwise
        // the form is shown again.
        if (visible) {
            progressLayout.setVisibility(View.GONE);
            progressBar.bringToFront();
        } else {
            progressLayout.setVisibility(View.VISIBLE);
        }
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public Object m() {
        // Builds the presenter's module from i() and asks the application component for the
        // presenter.
        BatchTaggingModule module = new BatchTaggingModule(i());
        return TagEditorApplication.getAppComponent().presenter(module);
    }

    @Override
    public Class<?> n() {
        return BatchTaggingPresenterContract.class;
    }

}
