/*
 * Screen for managing genres. It shows the presenter's genre list with an empty-state label and
 * turns toolbar, button, row-menu and dialog actions into presenter calls. The presenter drives
 * the screen back through the GenresView methods: it sets items, toggles the empty label and
 * enables the delete and export menu items. Import goes through a system chooser for plain-text
 * files, and the result returns in onActivityResult under request code 10241. Export shows a
 * dialog of custom genres, and the selection comes back through saveGenres. Adding opens
 * GenreDialog, and editing opens it with the genre's id.
 */
package com.evrizo.chuprin.tageditor.settings.genresEditing.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.TagEditorApplication;
import com.evrizo.chuprin.tageditor.common.mvp.model.genres.entity.Genre;
import com.evrizo.chuprin.tageditor.common.mvp.view.dialogs.Dialogs;
import com.evrizo.chuprin.tageditor.common.utils.Analytics;
import com.evrizo.chuprin.tageditor.common.utils.MessageUtils2;
import com.evrizo.chuprin.tageditor.settings.genresEditing.GenresEditingComponent;
import com.evrizo.chuprin.tageditor.settings.genresEditing.GenresEditingModule;
import com.evrizo.chuprin.tageditor.settings.genresEditing.presenter.GenresEditingPresenter;
import com.evrizo.chuprin.tageditor.settings.genresEditing.view.dialog.GenreDialog;
import com.evrizo.chuprin.tageditor.settings.genresEditing.view.dialog.GenreExportDialog;

import java.util.List;

public class GenresEditingActivity extends c.b.e<GenresEditingPresenter>
		implements GenreExportDialog.GenreExportListener, GenresView {
	/**
	 * Not assigned anywhere in this class, yet onActivityResult and every click handler call into
	 * it, so it must be set before any of those run.
	 */
	GenresEditingPresenter presenter;

	@BindView
	TextView emptyState;

	/**
	 * Kept from onCreateOptionsMenu so setMenuItemsEnabled can toggle items later; it stays null
	 * until the options menu exists.
	 */
	private Menu menu;
	private GenresAdapter adapter;

	@Override
	protected int j() {
		return R.layout.activity_genres_editing;
	}

	@Override
	public Object m() {
		// The module gets a null bundle here, while GenreDialog hands it a bundle copied from its
		// arguments.
		return TagEditorApplication.getAppComponent().plus(new GenresEditingModule(null));
	}

	@Override
	public Class<?> n() {
		return GenresEditingComponent.class;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picks stop here, so data is only read for a successful result.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
			// request code of the import file chooser
			case 10241:
				presenter.importGenres(data);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding must come before anything calls setEmptyStateVisible, which reads the bound
		// emptyState field.
		ButterKnife.bind(this);
		setupToolbar();

		final RecyclerView recyclerView = ButterKnife.findById(this, R.id.recyclerView);
		adapter = new GenresAdapter();
		adapter.setOnItemClickListener(new GenreItemListener(this));
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));

		ButterKnife.findById(this, R.id.addFab).setOnClickListener(new AddGenreClickListener(this));

		// Analytics are logged only on a fresh start, not when the activity is recreated from
		// saved state, for example after rotation.
		if (savedInstanceState == null) {
			Analytics.logScreenView("Genres editing");
			Analytics.setCurrentScreen("Genres editing");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_genres, menu);
		this.menu = menu;

		// The presenter may already have set genres before the menu exists, so the items start out
		// matching the adapter's current count: zero items leaves delete and export disabled.
		setMenuItemsEnabled(adapter.getItemsCount() > 0);

		MessageUtils2.tintMenuIcons(this.menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
			case android.R.id.home:
				super.onBackPressed();
				break;
			case R.id.menu_action_export:
				presenter.onExportClick();
				break;
			case R.id.menu_action_genres_delete_custom:
				confirmDeleteAll();
				break;
			case R.id.menu_action_import:
				pickImportFile();
				break;
			default:
		}
		// Every selection, handled or not, is still passed on to the superclass.
		return super.onOptionsItemSelected(menuItem);
	}

	private void setupToolbar() {
		final Toolbar toolbar = (Toolbar) ButterKnife.findById(this, R.id.toolbar);
		a(toolbar);

		// When f() returns null, the title and back-arrow setup is skipped, but the colour tinting
		// below still runs.
		if (f() != null) {
			f().a(R.string.genres_title);
			f().b(true);
		}

		toolbar.setTitleTextColor(Color.WHITE);
		MessageUtils2.tintNavigationIcon(toolbar, Color.WHITE);
		MessageUtils2.tintOverflowIcon(toolbar, Color.WHITE);
	}

	private void confirmDeleteAll() {
		new MaterialDialog.Builder(this)
						.a(R.string.genres_menu_delete_all)
						.c(R.string.genres_dialog_delete_custom_content)
						.f(R.string.dialog_yes)
						.j(R.string.dialog_no)
						.a(new DeleteAllConfirmListener(this))
						.c()
						.show()
		;
	}

	private void pickImportFile() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("text/plain");
		// 10241 must match the case in onActivityResult, or the chosen file never reaches the
		// presenter.
		startActivityForResult(
						Intent.createChooser(intent, getString(R.string.genres_import_intent_title)),
						10241
		);
	}

	final void onAddClick(View view) {
		presenter.onAddGenreClick();
	}

	final void onGenreMenu(View anchor, Genre genre) {
		showGenreMenu(anchor, genre);
	}

	/**
	 * The dialog and button arguments are ignored, so any call from the confirm listener deletes
	 * the custom genres.
	 */
	final void onDeleteAllConfirmed(MaterialDialog dialog, DialogAction which) {
		presenter.deleteCustomGenres();
	}

	@Override
	public void showSnackbar(String text, int length) {
		MessageUtils2.showSnackbar(this, text, length);
	}

	@Override
	public void showAlert(String title, String message) {
		Dialogs.showAlert(this, title, message);
	}

	@Override
	public void setGenres(List<Genre> genres) {
		adapter.setItems(genres);
	}

	private void showGenreMenu(View anchor, Genre item) {
		MessageUtils2.showPopupMenu(this, anchor, R.menu.menu_genre_popup)
						.setOnMenuItemClickListener(new GenreMenuItemListener(this, item))
		;
	}

	/**
	 * Any popup item other than edit falls through to delete, so a new popup entry would delete a
	 * genre unless it is handled here. Every path returns false.
	 */
	final boolean onGenreMenuItemSelected(Genre item, MenuItem menuItem) {
		if (menuItem.getItemId() == R.id.menu_action_genre_edit) {
			GenreDialog.show(this, item.getId());
		} else {
			presenter.deleteGenre(item);
		}
		return false;
	}

	@Override
	public void showExportDialog(List<Genre> customGenres) {
		GenreExportDialog.show(this, customGenres);
	}

	@Override
	public void setEmptyStateVisible(boolean visible) {
		emptyState.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void saveGenres(List<Genre> selectGenres) {
		presenter.exportGenres(selectGenres);
	}

	/**
	 * Does nothing until the options menu exists; onCreateOptionsMenu then applies the state from
	 * the adapter count. The flag sets the enabled state, not visibility.
	 */
	@Override
	public void setMenuItemsEnabled(boolean visible) {
		if (menu != null) {
			menu.findItem(R.id.menu_action_genres_delete_custom).setEnabled(visible);
			menu.findItem(R.id.menu_action_export).setEnabled(visible);
		}
	}

	@Override
	public void showAddGenreDialog() {
		GenreDialog.show(this);
	}
}
