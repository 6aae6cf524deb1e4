/*
 * Collects album, artist and title search terms and posts them on the injected EventBus.
 * showSearchParams creates or reuses the dialog. onCreateDialog inflates and binds the layout,
 * injects the bus and restores field state. The search button runs validation, which either marks
 * a faulty field or posts a SearchParamsEvent with the chosen action and closes the dialog. Each
 * view list holds album, artist and title at indexes 0, 1 and 2, which validateAndSearch and
 * restoreState depend on.
 */
package com.evrizo.chuprin.tageditor.song.view.dialog.searchParams;

import android.app.Dialog;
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
import com.evrizo.chuprin.tageditor.TagEditorApplication;
import com.evrizo.chuprin.tageditor.common.mvp.model.EventBus;
import com.evrizo.chuprin.tageditor.common.mvp.model.tagSearch.entity.TagSearchParams;
import com.evrizo.chuprin.tageditor.common.utils.MessageUtils2;

import java.util.List;

public class SearchParamsDialog extends AppCompatDialogFragment {

  private static final String TAG = SearchParamsDialog.class.getSimpleName();

  /**
   * Set by the application component injection in onCreateDialog; validateAndSearch posts to it,
   * so it must be injected before the search button is usable.
   */
  EventBus presenter;

  @BindViews({R.id.albumEditText, R.id.artistEditText, R.id.titleEditText})
  List<EditText> editTexts;
  @BindViews({R.id.albumTil, R.id.artistTil, R.id.titleTil})
  List<TextInputLayout> tils;
  @BindViews({R.id.albumCheckBox, R.id.artistCheckBox, R.id.titleCheckBox})
  List<CheckBox> checkBoxes;

  private static SearchParamsDialog newInstance(final int action, final TagSearchParams tagSearchParams) {
    Bundle args = new Bundle();
    args.putParcelable("BUNDLE_PRE_FILL_PARAMS", tagSearchParams);
    args.putInt("BUNDLE_ACTION", action);
    SearchParamsDialog searchParamsDialog = new SearchParamsDialog();
    searchParamsDialog.setArguments(args);
    return searchParamsDialog;
  }

  private String getTrimmedText(final EditText editText) {
    return editText.getText().toString().trim();
  }

  /**
   * A non-empty prefilled value also ticks the matching check box so that field takes part in the
   * search; text must be non-null because isEmpty is called on it.
   */
  private void setFieldText(final int position, final String text) {
    editTexts.get(position).setText(text);
    if (!text.isEmpty()) {
      checkBoxes.get(position).setChecked(true);
    }
  }

  private void setFieldError(final TextInputLayout textInputLayout, final boolean hasError) {
    textInputLayout.setErrorEnabled(hasError);
    textInputLayout.setError(hasError ? getString(R.string.field_cant_be_empty) : null);
  }

  public static void showSearchParams(final FragmentManager fragmentManager,
                                      final int action,
                                      final TagSearchParams preFill) {
    // The lookup tag equals the tag later passed to show, so an already shown dialog is found
    // again. A found dialog keeps its original action and prefill, so the new arguments are
    // ignored. isAdded stops the same dialog from being shown twice.
    SearchParamsDialog dialog = (SearchParamsDialog) fragmentManager.findFragmentByTag(TAG);
    if (dialog == null) {
      dialog = newInstance(action, preFill);
    }
    if (!dialog.isAdded()) {
      dialog.show(fragmentManager, SearchParamsDialog.class.getSimpleName());
    }
  }

  static final void dismissDialog(MaterialDialog dialog, DialogAction which) {
    dialog.dismiss();
  }

  final void onSearchClicked(MaterialDialog dialog, DialogAction which) {
    validateAndSearch();
  }

  /**
   * Errors from an earlier attempt are cleared first, so only problems found in this attempt stay
   * visible.
   */
  private void validateAndSearch() {
    for (TextInputLayout til : tils) {
      setFieldError(til, false);
    }
    int checkBoxesChecked = 0;
    for (CheckBox checkBox : checkBoxes) {
      if (checkBox.isChecked()) {
        ++checkBoxesChecked;
      }
    }
    // With no box ticked a message is shown and nothing is posted; the dialog stays open because
    // autoDismiss is off.
    if (checkBoxesChecked == 0) {
      MessageUtils2.showMessage(getActivity(),
                                R.string.check_fields,
                                3);
    } else {
      // Only the first ticked field with blank trimmed text is marked, and the method then returns
      // without posting. For example, if album and title are both ticked and blank, only album is
      // marked.
      for (int i = 0; i < checkBoxes.size(); i++) {
        if (checkBoxes.get(i).isChecked() && (getTrimmedText(editTexts.get(i))).isEmpty()) {
          setFieldError(tils.get(i), true);
          return;
        }
      }

      // Unticked fields are left unset on the params, so the receiver gets only the chosen terms.
      TagSearchParams tagSearchParams = new TagSearchParams();
      if (checkBoxes.get(0).isChecked()) {
        tagSearchParams.setAlbum(getTrimmedText(editTexts.get(0)));
      }
      if (checkBoxes.get(1).isChecked()) {
        tagSearchParams.setArtist(getTrimmedText(editTexts.get(1)));
      }
      if (checkBoxes.get(2).isChecked()) {
        tagSearchParams.setTitle(getTrimmedText(editTexts.get(2)));
      }
      presenter.post(new SearchParamsEvent(tagSearchParams, getArguments().getInt("BUNDLE_ACTION")));
      dismiss();
    }
  }

  /**
   * After recreation only the tick states are read back, from keys BUNDLE_CHECK_BOX0 to
   * BUNDLE_CHECK_BOX2, and a missing key reads as false. On first creation the prefill, if any,
   * fills the fields instead.
   */
  private void restoreState(final Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      for (int i = 0; i < checkBoxes.size(); i++) {
        checkBoxes.get(i).setChecked(savedInstanceState.getBoolean("BUNDLE_CHECK_BOX" + i));
      }
    } else {
      TagSearchParams preFill = getArguments().getParcelable("BUNDLE_PRE_FILL_PARAMS");
      if (preFill != null) {
        setFieldText(0, preFill.getAlbum());
        setFieldText(1, preFill.getArtist());
        setFieldText(2, preFill.getTitle());
      }
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    MaterialDialog materialDialog;
    View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_search_params, null);
    // Views must be bound before restoreState, which reads the lists, and the bus is injected
    // before the dialog exists, so the search button always finds it set.
    ButterKnife.bind(this, view);
    TagEditorApplication.getAppComponent().inject(this);
    restoreState(savedInstanceState);
    // autoDismiss(false) keeps the dialog open after a button press so validation errors stay on
    // screen; the success path calls dismiss and the negative button dismisses explicitly. Passing
    // false to customView leaves the view unwrapped by a scroll container.
    materialDialog =
        new MaterialDialog.Builder(getActivity()).title(R.string.search_params)
                    .customView(view, false)
                    .positiveText(R.string.dialog_search)
                    .negativeText(R.string.dialog_cancel)
                    .autoDismiss(false)
                    .onPositive(this::onSearchClicked)
                    .onNegative(SearchParamsDialog::dismissDialog)
                    .build();

    return materialDialog;
  }
}
