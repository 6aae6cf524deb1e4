/*
 * Dialog fragment for adding a new genre or editing one by id. The static show methods reuse a
 * fragment found under TAG or create one from a provider, then show it when p() is false. Building
 * the dialog binds its views, starts the presenter and hands it the text input, and the OK button
 * asks the presenter to save. The presenter reports back through setGenreName, loadGenreName and
 * setError. Its module receives a copy of the fragment's arguments, which for fragments from
 * createWithGenreId hold BUNDLE_GENRE_ID.
 */
package com.evrizo.chuprin.tageditor.settings.genresEditing.view.dialog;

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
import com.c.a.c.h;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.TagEditorApplication;
import com.evrizo.chuprin.tageditor.common.utils.MessageUtils2;
import com.evrizo.chuprin.tageditor.settings.genresEditing.GenresEditingComponent;
import com.evrizo.chuprin.tageditor.settings.genresEditing.GenresEditingModule;
import com.evrizo.chuprin.tageditor.settings.genresEditing.presenter.GenreDialogPresenter;

import rx.functions.Func0;

public class GenreDialog extends c.b.c_2<GenreDialogPresenter> implements GenreDialogView {
	/**
	 * Both show paths share this one tag, so a dialog already under it is reused even if it was
	 * opened for a different genre or for adding.
	 */
	private static final String TAG = GenreDialog.class.getSimpleName() + "_TAG";
	GenreDialogPresenter presenter;

	/**
	 * Set from a(id) in loadGenreName and read once by the builder in onCreateDialog, so only a
	 * value loaded before that point becomes part of the dialog.
	 */
	private String genreName;

	@BindView
	EditText genreEditText;

	@BindView
	TextInputLayout genreTil;

	public static void show(FragmentActivity host) {
		showFragment(host, NewGenreDialogProvider.INSTANCE);
	}

	public static void show(FragmentActivity host, int id) {
		showFragment(host, new GenreIdDialogProvider(id));
	}

	private static void showFragment(FragmentActivity host, Func0<GenreDialog> provider) {
		final FragmentManager fragmentManager = host.e();
		Fragment fragment = fragmentManager.findFragmentByTag(TAG);
		if (fragment == null) {
			fragment = provider.call();
		}
		if (!fragment.p()) {
			((DialogFragment) fragment).a(fragmentManager, TAG);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = l().getLayoutInflater().inflate(R.layout.dialog_genre, null);
		ButterKnife.bind(this, view);
		// init runs after binding and before the builder reads genreName, so anything it sets
		// through this view is in place when the dialog is built.
		presenter.init();
		presenter.observeInput(h.a(genreEditText));
		return new MaterialDialog.Builder(l())
						.a(genreName)
						.customView(view, false)
						.f(R.string.dialog_ok)
						.j(R.string.dialog_cancel)
						.a(new GenreDialogPositiveListener(this))
						.c();
	}

	final void onPositiveClick(MaterialDialog dialog, DialogAction which) {
		presenter.saveGenre();
	}

	@Override
	public void showMessage(int title, int message) {
		MessageUtils2.showMessage(l(), title, message);
	}

	@Override
	public void setGenreName(String name) {
		genreEditText.setText(name);
	}

	@Override
	public void loadGenreName(int id) {
		genreName = a(id);
	}

	@Override
	public void setError(boolean show) {
		((MaterialDialog) b()).getActionButton(DialogAction.POSITIVE).setEnabled(!show && genreEditText.getText().length() > 0);
		genreTil.setErrorEnabled(show);
		if (show) {
			genreTil.setError(a(R.string.genres_dialog_error));
		}
	}

	@Override
	public Class<?> n() {
		return GenresEditingComponent.class;
	}

	/**
	 * Package-level entry that delegates to createWithGenreId, which stores the id in the
	 * arguments under BUNDLE_GENRE_ID.
	 */
	static final GenreDialog create(int id) {
		return createWithGenreId(id);
	}

	private static GenreDialog createWithGenreId(int id) {
		Bundle args = new Bundle();
		args.putInt("BUNDLE_GENRE_ID", id);
		GenreDialog fragment = new GenreDialog();
		fragment.g(args);
		return fragment;
	}

	@Override
	public Object m() {
		Bundle bundle = new Bundle();
		// When i() is null, the module still gets an empty bundle rather than the null the
		// activity passes.
		if (i() != null) {
			bundle.putAll(i());
		}
		return TagEditorApplication.getAppComponent().plus(new GenresEditingModule(bundle));
	}
}
