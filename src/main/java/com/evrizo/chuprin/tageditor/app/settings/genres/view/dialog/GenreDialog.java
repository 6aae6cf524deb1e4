/*
 * Shows a dialog for entering a genre name, opened either empty or with a genre id. Its logic
 * lives in GenrePresenter, which this dialog feeds with text-field input and OK clicks, and which
 * calls back into the GenreView methods here. The static show methods reuse any fragment already
 * registered under TAG. onCreateDialog inflates and binds the layout, notifies the presenter, and
 * only then builds the dialog. createPresenter passes the fragment arguments, including any genre
 * id, into GenreModule.
 */
package com.evrizo.chuprin.tageditor.app.settings.genres.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDButton;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.app.TagEditorApplication;
import com.evrizo.chuprin.tageditor.app.common.utils.Toaster;
import com.evrizo.chuprin.tageditor.app.settings.genres.GenreComponent;
import com.evrizo.chuprin.tageditor.app.settings.genres.GenreModule;
import com.evrizo.chuprin.tageditor.app.settings.genres.presenter.GenrePresenter;

import javax.inject.Inject;

import mvp.base.BasePresenterDialog;

import rx.functions.Func0;

public class GenreDialog extends BasePresenterDialog<GenrePresenter>
        implements GenreView {
   private static final String TAG = GenreDialog.class.getSimpleName() + "_TAG";

   @Inject GenrePresenter presenter;

   private String title;
   @BindView(R.id.genreEditText) EditText genreEditText;
   @BindView(R.id.genreTil) TextInputLayout genreTil;

   public static void show(FragmentActivity activity) {
      showFragment(activity, GenreDialog::new);
   }

   public static void showForGenre(FragmentActivity activity, int genreId) {
      showFragment(activity, () -> GenreDialog.newInstance(genreId));
   }

   /**
    * Looking the fragment up by TAG first means a repeated call reuses the existing dialog instead
    * of stacking a second one; the factory runs only when none is found.
    */
   private static void showFragment(FragmentActivity activity, Func0<GenreDialog> factory) {
      FragmentManager supportFragmentManager = activity.f();

      Fragment f = supportFragmentManager.findFragmentByTag(TAG);
      if (f == null) {
         f = factory.call();
      }

      if (!f.v()) {
         ((DialogFragment) f).show(supportFragmentManager, TAG);
      }
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      View root = p().getLayoutInflater().inflate(R.layout.dialog_genre, null);
      ButterKnife.bind(this, root);

      // The title field is read by the builder below, after onDialogCreated returns, so a title
      // set after this point never reaches the dialog.
      presenter.onDialogCreated();
      presenter.observeGenreInput(com.c.a.c.c_2.a(genreEditText));

      return new MaterialDialog.Builder(p()).a(title)
              .customView(root, false)
              .d(R.string.dialog_ok)
              .f(R.string.dialog_cancel)
              .a(this::onPositiveClick)
              .c();
   }

   /**
    * The OK click only forwards to the presenter; validation and saving are left to it.
    */
   private void onPositiveClick(MaterialDialog f, DialogAction which) {
      presenter.onOkClicked();
   }

   @Override public void showMessage(int messageRes, int duration) {
      Toaster.show(p_(), messageRes, duration);
   }

   @Override public void setGenreName(String genreName) {
      genreEditText.setText(genreName);
   }

   @Override public void setTitleRes(int titleRes) {
      title = a(titleRes);
   }

   /**
    * The positive button is enabled only when there is no error and the field is non-empty. For
    * example, with error false and empty text it stays disabled. The error text is set only when
    * error is true.
    */
   @Override public void setError(boolean error) {
      MDButton positiveButton = ((MaterialDialog) c()).getActionButton(DialogAction.POSITIVE);
      positiveButton.setEnabled(!error && genreEditText.getText().length() > 0);

      genreTil.setErrorEnabled(error);
      if (error) {
         genreTil.setError(a(R.string.genres_dialog_error));
      }
   }

   private static GenreDialog newInstance(int genreId) {
      Bundle args = new Bundle();
      // createPresenter copies this key into the module bundle along with the rest of the
      // arguments.
      args.putInt("BUNDLE_GENRE_ID", genreId);

      GenreDialog fragment = new GenreDialog();
      fragment.g(args);
      return fragment;
   }

   /**
    * The arguments are copied into a fresh Bundle, so a dialog with no arguments, as from show(),
    * passes GenreModule an empty bundle rather than null.
    */
   @Override public Object createPresenter() {
      Bundle args = new Bundle();
      if (j() != null) {
         args.putAll(j());
      }

      return TagEditorApplication.appComponent
              .plus(new GenreModule(args));
   }

   @Override public Class<?> getPresenterClass() { return GenreComponent.class; }
}
