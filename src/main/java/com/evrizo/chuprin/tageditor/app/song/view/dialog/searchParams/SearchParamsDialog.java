/*
 * Collects album, artist and title search terms in a dialog and returns them, with an action code,
 * to the host. show reuses the fragment already registered under TAG or builds one whose arguments
 * carry the prefill params and the action. onCreateDialog binds three parallel view lists, then
 * restores or prefills them. submit validates the checked fields and hands a SongSearchParams to
 * the listener cast in onAttach. Every list uses one index order: 0 album, 1 artist, 2 title.
 */
package com.evrizo.chuprin.tageditor.app.song.view.dialog.searchParams;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.app.TagEditorApplication;
import com.evrizo.chuprin.tageditor.app.common.util.Toaster;
import com.evrizo.chuprin.tageditor.domain.entity.SongSearchParams;

import java.util.List;

public class SearchParamsDialog extends AppCompatDialogFragment {
    /**
     * Also the tag given to show, since both are the simple class name, so findFragmentByTag can
     * find a dialog that was already added.
     */
    private static final String TAG = SearchParamsDialog.class.getSimpleName();

    /**
     * Order must match editTexts and tils, because submit and fillField pair the three lists by
     * position.
     */
    @BindViews(value = {R.id.albumCheckBox, R.id.artistCheckBox, R.id.titleCheckBox})
    List<CheckBox> checkBoxes;

    @BindViews(value = {R.id.albumEditText, R.id.artistEditText, R.id.titleEditText})
    List<EditText> editTexts;

    @BindViews(value = {R.id.albumTil, R.id.artistTil, R.id.titleTil})
    List<TextInputLayout> tils;

    private OnParamsListener listener;

    /**
     * When a dialog already exists under TAG it is reused, so its action and prefill stay as first
     * given; newInstance runs only when none is found. It is shown only when v() returns false.
     */
    public static void show(FragmentManager fragmentManager, int action, SongSearchParams prefillParams) {

        SearchParamsDialog dialog = (SearchParamsDialog) fragmentManager.findFragmentByTag(TAG);
        if (dialog == null) {
            dialog = newInstance(action, prefillParams);
        }

        if (!dialog.v()) {
            dialog.show(fragmentManager, SearchParamsDialog.class.getSimpleName());
        }
    }

    private static SearchParamsDialog newInstance(int action, SongSearchParams prefillParams) {

        Bundle args = new Bundle();
        // Keys read back by restoreState and submit; a null prefill is skipped by restoreState.
        args.putParcelable("BUNDLE_PRE_FILL_PARAMS", prefillParams);
        args.putInt("BUNDLE_ACTION", action);

        SearchParamsDialog dialog = new SearchParamsDialog();
        dialog.g(args);

        return dialog;
    }

    private String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * A non-null savedInstanceState reads back only the checkbox states, from keys
     * BUNDLE_CHECK_BOX0 to BUNDLE_CHECK_BOX2, with a missing key giving false; only a fresh dialog
     * applies the prefill.
     */
    private void restoreState(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            for (int i = 0; i < checkBoxes.size(); i++) {
                boolean isChecked = savedInstanceState.getBoolean("BUNDLE_CHECK_BOX" + i);
                checkBoxes.get(i).setChecked(isChecked);
            }
        } else {

            SongSearchParams preFillParams = j().getParcelable("BUNDLE_PRE_FILL_PARAMS");

            if (preFillParams != null) {
                fillField(0, preFillParams.getAlbum());
                fillField(1, preFillParams.getArtist());
                fillField(2, preFillParams.getTitle());
            }
        }
    }

    /**
     * Checks the box for a non-empty value but never unchecks it; value must not be null, since
     * isEmpty is called on it.
     */
    private void fillField(int pos, String value) {
        editTexts.get(pos).setText(value);

        if (!value.isEmpty()) {
            checkBoxes.get(pos).setChecked(true);
        }
    }

    private void setFieldError(TextInputLayout layout, boolean enable) {
        layout.setErrorEnabled(enable);
        layout.setError(enable ? a(R.string.field_cant_be_empty) : null);
    }

    private void submit() {

        // Clears errors left by an earlier attempt so only the current problem shows.
        for (TextInputLayout layout : tils) {
            setFieldError(layout, false);
        }

        int i = 0;

        for (CheckBox checkBox : checkBoxes) {
            if (checkBox.isChecked()) {
                i++;
            }
        }

        // With no box checked, a toast is shown and nothing is reported.
        if (i == 0) {
            Toaster.show(p_(), R.string.check_fields, 3);
            return;
        }

        // Stops at the first checked field whose trimmed text is empty, so if album and title are
        // both checked and blank, only album is flagged.
        for (int j = 0; j < checkBoxes.size(); j++) {
            if (checkBoxes.get(j).isChecked()) {

                String editTextValue = getTrimmedText(editTexts.get(j));
                if (editTextValue.isEmpty()) {
                    setFieldError(tils.get(j), true);
                    return;
                }
            }
        }

        String album;
        String artist;
        String title;

        // Unchecked fields become empty strings whatever their text: album " Abbey Road " checked,
        // artist "x" unchecked and title "Something" checked give ("Abbey Road", "", "Something").
        album = checkBoxes.get(0).isChecked() ? getTrimmedText(editTexts.get(0)) : "";
        artist = checkBoxes.get(1).isChecked() ? getTrimmedText(editTexts.get(1)) : "";
        title = checkBoxes.get(2).isChecked() ? getTrimmedText(editTexts.get(2)) : "";

        SongSearchParams params = new SongSearchParams(album, artist, title);
        // The action passed to show comes back unchanged, so the host can tell which request this
        // answers.
        listener.onParamsSelected(params, j().getInt("BUNDLE_ACTION"));
        b();
    }

    private static void dismissDialog(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    private void onConfirmClicked(MaterialDialog dialog, DialogAction which) {
        submit();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Binding must come before restoreState, which reads the bound lists; the first lambda
        // below goes to onConfirmClicked and the second to dismissDialog.
        View dialogView = p().getLayoutInflater().inflate(R.layout.dialog_search_params, null);
        ButterKnife.bind(this, dialogView);
        TagEditorApplication.appComponent.inject(this);

        restoreState(savedInstanceState);

        return new MaterialDialog.Builder(p())
                .a(R.string.search_params)
                .a(dialogView, false)
                .d(R.string.dialog_search)
                .f(R.string.dialog_cancel)
                .d(false)
                .a((dialog, which) -> onConfirmClicked(dialog, which))
                .b((dialog, which) -> dismissDialog(dialog, which))
                .c();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the object returned by p_() does not implement
        // OnParamsListener.
        listener = (OnParamsListener) p_();
    }

    public interface OnParamsListener {
        void onParamsSelected(SongSearchParams params, int action);
    }
}
