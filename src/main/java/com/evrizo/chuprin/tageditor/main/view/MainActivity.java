/*
 * Runs the main screen, which shows one list fragment at a time in the fragment container, with a
 * drawer for navigation, a search view, a toolbar title and subtitle, and a scan progress dialog.
 * onCreate binds the views, then restores or chooses the fragment before setting up search,
 * toolbar and drawer. A drawer choice either swaps the fragment or opens another activity. On
 * large landscape tablets that step runs at once; otherwise it is stored in pendingAction and run
 * from DrawerToggleListener's b callback. List data reported through the show methods is handed to
 * the presenter, and lastSearchQuery is kept across recreation through the saved state bundle.
 */
package com.evrizo.chuprin.tageditor.main.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.internal.NavigationMenuView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.mauker.materialsearchview.MaterialSearchView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.TagEditorApplication;
import com.evrizo.chuprin.tageditor.about.AboutActivity;
import com.evrizo.chuprin.tageditor.common.utils.Analytics;
import com.evrizo.chuprin.tageditor.common.utils.MessageUtils2;
import com.evrizo.chuprin.tageditor.common.utils.PermissionHelper;
import com.evrizo.chuprin.tageditor.common.utils.ThemeUtils;
import com.evrizo.chuprin.tageditor.common.mvp.model.AlbumMediaModel;
import com.evrizo.chuprin.tageditor.common.mvp.model.AppSettings;
import com.evrizo.chuprin.tageditor.common.mvp.model.EventBus;
import com.evrizo.chuprin.tageditor.common.mvp.model.data.items.AlbumListItem;
import com.evrizo.chuprin.tageditor.common.mvp.model.data.items.ListItem;
import com.evrizo.chuprin.tageditor.common.mvp.view.BaseMvpActivity;
import com.evrizo.chuprin.tageditor.common.mvp.view.MvpSearchView;
import com.evrizo.chuprin.tageditor.common.mvp.view.ScanProgressView;
import com.evrizo.chuprin.tageditor.main.MainComponent;
import com.evrizo.chuprin.tageditor.main.MainModule;
import com.evrizo.chuprin.tageditor.main.presenter.MainPresenter;
import com.evrizo.chuprin.tageditor.main.lists.folders.view.FoldersFragment;
import com.evrizo.chuprin.tageditor.main.lists.view.albums.AlbumsFragment;
import com.evrizo.chuprin.tageditor.main.lists.view.artists.ArtistsFragment;
import com.evrizo.chuprin.tageditor.main.lists.view.base.BaseSelectableListFragment;
import com.evrizo.chuprin.tageditor.main.lists.view.base.ListNavigator;
import com.evrizo.chuprin.tageditor.main.lists.view.songs.RecentSongsFragment;
import com.evrizo.chuprin.tageditor.main.lists.view.songs.all.AllSongsFragment;
import com.evrizo.chuprin.tageditor.main.view.rating.RatingDialog;
import com.evrizo.chuprin.tageditor.main.view.rating.RatingListener;
import com.evrizo.chuprin.tageditor.purchases.view.PurchaseActivity;
import com.evrizo.chuprin.tageditor.settings.SettingsActivity;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

public class MainActivity extends BaseMvpActivity<MainPresenter> implements
		NavigationView.OnNavigationItemSelectedListener, MvpSearchView, FoldersFragment.RescanListener, ListNavigator, ComponentProvider {

	@Inject
	MainPresenter presenter;
	@Inject
	EventBus rxBus;
	@BindView
	Toolbar toolbar;
	@BindView
	TextView toolbarSubtitle;
	@BindView
	TextView toolbarTitle;
	@BindView
	NavigationView navigationView;
	@BindView
	DrawerLayout drawerLayout;
	@BindView
	MaterialSearchView searchView;
	@Inject
	AppSettings userSettings;
	@BindDrawable
	Drawable backBtn;
	@Inject
	AlbumMediaModel preferences;

	/**
	 * The one list fragment in the container. onBackPressed, the query listener and refreshCurrent
	 * use it without a null check, so restoreFragment must have set it before they run.
	 */
	private BaseSelectableListFragment        currentFragment;
	/**
	 * Trimmed text of the last submitted query, empty when there is none. It is handed back to the
	 * search view when search opens and saved across recreation.
	 */
	private String                            lastSearchQuery      = "";
	/**
	 * True only for a tablet in landscape, computed once in onCreate. It selects the drawer mode
	 * value, whether navigation steps run at once, and whether back handling looks at the drawer.
	 */
	private boolean                           isLargeScreen;
	/**
	 * Navigation step waiting to run. runPendingAction runs it once and clears it, and a newer
	 * selection replaces one that has not yet run.
	 */
	private Runnable                          pendingAction;
	/**
	 * Bus subscription for ScanProgressView events, released in onDestroy.
	 */
	private Subscription busSubscription;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);

		// ButterKnife.bind must come first, because choosing a fragment also checks its item on
		// navigationView.
		restoreFragment();
		setupSearchView();
		setupToolbar();

		// Must come before setupNavigationDrawer, which reads isLargeScreen to pick the drawer
		// mode.
		checkLargeScreen();

		setupNavigationDrawer();

		PermissionHelper.requestPermission(this);

		busSubscription = rxBus.subscribe(ScanProgressView.class, new ScanSubscriber(this));

		// Runs only on a fresh start, so recreation, for example on rotation, does not repeat the
		// presenter's first-run work.
		if (savedInstanceState == null) {
			presenter.onFirstCreate();
	}

		// The rating dialog is configured with thresholds of 4 launches and 4 days, only on a
		// fresh start and only while the prompt is not yet marked as shown.
		if (savedInstanceState == null && !userSettings.isRatingPromptShown()) {
			new RatingDialog(this).setListener(new RatingPromptListener()).setLaunchThreshold(4).setDaysThreshold(4);
		}

		// Only in large-screen mode is the separator looked up and given the theme divider color.
		if (isLargeScreen) {
			View dividerView = ButterKnife.findById(this, R.id.separator);
			dividerView.setBackgroundColor(ThemeUtils.getDividerColor(this));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		presenter.onViewResumed();

		if (MessageUtils2.isTablet(this) && !MessageUtils2.isLandscape(this)) {
			drawerLayout.i(navigationView);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Album and artist lists reload every time the activity starts; the folder list reloads in
		// onResumeFragments instead.
		if (currentFragment != null &&
				(currentFragment instanceof AlbumsFragment || currentFragment instanceof ArtistsFragment)) {
			currentFragment.reloadItems();
		}
	}

	@Override
	public void onResumeFragments() {
		super.onResumeFragments();
		if (currentFragment != null && currentFragment instanceof FoldersFragment) {
			currentFragment.reloadItems();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unsubscribing stops scan events from reaching the ScanSubscriber created with this
		// activity. Nulling the field makes a second call do nothing.
		if (busSubscription != null) {
			busSubscription.unsubscribe();
			busSubscription = null;
		}
	}

	private void setupToolbar() {
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
								ViewGroup.LayoutParams.WRAP_CONTENT :
								ViewGroup.LayoutParams.WRAP_CONTENT));

		layoutParams1.setMargins(0, 6, 0, 0);

		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
				new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));

		// setMargins takes pixels, so the title gets an 8 px top margin whatever the screen
		// density.
		layoutParams2.setMargins(0, 8, 0, 0);

		toolbarTitle.setLayoutParams(layoutParams2);

		// In landscape the toolbar height is fixed to the toolbar_size dimension. On Lollipop or
		// later tablets, the content panel also gets a 24 dp top margin, converted to pixels by
		// dpToPx.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			RelativeLayout.LayoutParams toolbarLayoutParams =
					new RelativeLayout.LayoutParams(
							new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
									getResources().getDimensionPixelSize(R.dimen.toolbar_size)));
			toolbar.setLayoutParams(toolbarLayoutParams);

			if (MessageUtils2.isTablet(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				View view = ButterKnife.findById(this, R.id.contentPanel);
				RelativeLayout.LayoutParams viewLayoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
				viewLayoutParams.topMargin = MessageUtils2.dpToPx(this, 24);
				view.setLayoutParams(viewLayoutParams);
			}
		}

		setSupportActionBar(toolbar);
		// This local named toolbar hides the toolbar field for the rest of the method.
		ActionBar toolbar = f();
		if (toolbar != null) {
			toolbar.b(true);
			toolbar.a(true);
		}
	}

	private void checkLargeScreen() {
		isLargeScreen = MessageUtils2.isTablet(this) && MessageUtils2.isLandscape(this);
	}

	private void runPendingAction() {
		// Clearing after the run means the same step cannot fire twice if the toggle callback
		// repeats.
		if (pendingAction != null) {
			pendingAction.run();
			pendingAction = null;
		}
	}

	private void setupNavigationDrawer() {
		// The app_name string serves as both the open and the close description passed to the
		// toggle.
		DrawerToggleListener t = new DrawerToggleListener(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
		drawerLayout.a(t);
		t.a();
		navigationView.setNavigationItemSelectedListener(this);
		if (isLargeScreen) {
			drawerLayout.a(2, navigationView);
		} else {
			drawerLayout.a(0, navigationView);
		}

		MessageUtils2.applyStatusBarOffset(toolbar, -1);

		if (navigationView != null) {
			// The first child is type-checked before turning off its scroll bar and overscroll
			// effect, because the code does not rely on that child's type.
			View navigationChild = navigationView.getChildAt(0);
			if (navigationChild != null && navigationChild instanceof NavigationMenuView) {
				navigationChild.setVerticalScrollBarEnabled(false);
				navigationChild.setOverScrollMode(View.OVER_SCROLL_NEVER);
			}
		}

		((RelativeLayout) ButterKnife.findById(navigationView.c(0), R.id.headerRoot)).
				setBackgroundColor(ThemeUtils.getPrimaryColor(this));
		// The header's right image takes the accent color and the left image takes the accent
		// darkened by 0.65. SRC_ATOP tints only the icon's opaque pixels.
		ImageView closeButton = ButterKnife.findById(navigationView.c(0),
				R.id.headerRightPart);
		closeButton.setColorFilter(ThemeUtils.getAccentColor(this), PorterDuff.Mode.SRC_ATOP);
		ImageView minimizeButton = ButterKnife.findById(navigationView.c(0),
				R.id.headerLeftPart);
		minimizeButton.setColorFilter(ThemeUtils.darken(ThemeUtils.getAccentColor(this), 0.65f), PorterDuff.Mode.SRC_ATOP);
	}

	private void restoreFragment() {
		// Checks three sources in order: a fragment already in the container after recreation,
		// then a non-MAIN intent action such as a launcher shortcut, and otherwise the start
		// screen stored in preferences.
		Fragment currentFragment =
				e().a(R.id.fragmentContainer);
		if (currentFragment != null) {
			// Fragments placed by showFragmentForAction and showFragmentAnimated come from the
			// BaseSelectableListFragment field, which is what this cast relies on.
			this.currentFragment = (BaseSelectableListFragment) currentFragment;
		} else if (getIntent().getAction() != null &&
				!getIntent().getAction().equals(Intent.ACTION_MAIN)) {
			showFragmentForAction(getIntent().getAction());
			Analytics.logEvent("Launcher shortcut");
		} else {
			showFragmentForAction(preferences.getStartScreen());
		}
	}

	private void setupSearchView() {
		searchView.b();
		backBtn.setColorFilter(ContextCompat.getColor(this, R.color.black_50), PorterDuff.Mode.SRC_ATOP);
		searchView.setTintColor(
				ContextCompat.getColor(this, R.color.mutedColor));
		searchView.setBackIcon(backBtn);
		searchView.setHint(getString(R.string.search));
		searchView.setShouldKeepHistory(false);
		setupSearchViewListener();
	}

	private void setupSearchViewListener() {
		searchView.setSearchViewListener(new MaterialSearchView.SearchViewListener() {
			@Override
			public void a() {
				searchView.requestFocus();
				// An empty lastSearchQuery leaves the box untouched; otherwise the previous query
				// is passed back to the search view.
				if (!lastSearchQuery.isEmpty()) {
					searchView.a(lastSearchQuery, false);
				}
			}

			@Override
			public void b() {
			}
		});
		setupQueryListener();
	}

	private void setupQueryListener() {
		searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
			@Override
			public boolean a(String query) {
				// The query is trimmed before it is stored and searched, so "  rock " is kept and
				// filtered as "rock".
				String queryString = query.trim();
				lastSearchQuery = queryString;
				currentFragment.searchItems(queryString);
				return false;
			}

			@Override
			public boolean b(String newText) {
				return false;
			}
		});
	}

	private void showScanConfirm() {
		new MaterialDialog.Builder(this)
				.a(R.string.scan_confirm_title)
				.c(R.string.scan_dialog_content)
				.f(R.string.dialog_yes)
				.j(R.string.dialog_no)
				.a(new ScanConfirmListener(this))
				.c()
				.show();
	}

	@Override
	public void setToolbarTitle(String title) {
		toolbarTitle.setText(title);
	}

	@Override
	public void closeSearch() {
		searchView.b();
	}

	@Override
	public void setToolbarSubtitle(String subtitle) {
		toolbarSubtitle.setText(subtitle);
	}

	private void selectNavigationItem(int itemId) {
		navigationView.setCheckedItem(itemId);
	}

	/**
	 * Maps a stored start-screen key or a shortcut action to a new fragment and checks the
	 * matching drawer item. Any other value, including an unknown key, falls back to recent songs.
	 */
	private void showFragmentForAction(String action) {
		if (action.equals(getString(R.string.pref_all_songs))) {
			currentFragment = AllSongsFragment.newInstance();
			selectNavigationItem(R.id.navigation_item_songs);
		} else if (action.equals(getString(R.string.pref_albums))) {
			currentFragment = AlbumsFragment.newInstance();
			selectNavigationItem(R.id.navigation_item_albums);
		} else if (action.equals(getString(R.string.pref_artists))) {
			currentFragment = ArtistsFragment.newInstance();
			selectNavigationItem(R.id.navigation_item_artists);
		} else if (action.equals(getString(R.string.pref_folders))) {
			currentFragment = FoldersFragment.newInstance();
			selectNavigationItem(R.id.navigation_item_folders);
		} else {
			currentFragment =
					RecentSongsFragment.newInstance();
			selectNavigationItem(R.id.navigation_item_recent);
		}
		// Placed without animation, unlike showFragmentAnimated, which passes the fade resources.
		e().a().b(
				R.id.fragmentContainer, currentFragment).b();
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// List items only create the fragment here. The swap itself is stored as a
		// ReplaceFragmentAction after the switch.
		boolean shouldReplaceFragment = false;
		switch (item.getItemId()) {
			case R.id.navigation_item_about_app:
				pendingAction = new OpenAboutAction(this);
				break;
			case R.id.navigation_item_songs:
				currentFragment = AllSongsFragment.newInstance();
				shouldReplaceFragment = true;
				break;
			case R.id.navigation_item_albums:
				currentFragment = AlbumsFragment.newInstance();
				shouldReplaceFragment = true;
				break;
			case R.id.navigation_item_recent:
				currentFragment = RecentSongsFragment.newInstance();
				shouldReplaceFragment = true;
				break;
			case R.id.navigation_item_artists:
				currentFragment = ArtistsFragment.newInstance();
				shouldReplaceFragment = true;
				break;
			case R.id.navigation_item_rescan:
				// The scan confirm dialog appears only while the permission is held; otherwise the
				// permission is requested and no dialog is shown.
				if (PermissionHelper.hasPermission(this)) {
					showScanConfirm();
				} else {
					PermissionHelper.requestPermission(this);
				}
				break;
			case R.id.navigation_item_folders:
				currentFragment = FoldersFragment.newInstance();
				shouldReplaceFragment = true;
				break;
			case R.id.navigation_item_settings:
				pendingAction = new OpenSettingsAction(this);
				break;
			case R.id.navigation_item_pro:
				pendingAction = new OpenPurchaseAction(this);
				break;
		}
		// Every item except rescan and settings becomes the checked drawer item, and that includes
		// about and pro.
		if (item.getItemId() != R.id.navigation_item_rescan && item.getItemId() != R.id.navigation_item_settings) {
			selectNavigationItem(item.getItemId());
		}
		if (shouldReplaceFragment) {
			pendingAction = new ReplaceFragmentAction(this);
		}
		// On small screens the step waits for DrawerToggleListener's b callback, which calls
		// runPendingAction; on large screens it runs now.
		if (!isLargeScreen) {
			drawerLayout.f(GravityCompat.START);
		} else {
			runPendingAction();
		}
		return true;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_main;
	}

	@Override
	public void updatePurchaseMenu(boolean purchased) {
		MenuItem purchase = navigationView.getMenu().findItem(R.id.navigation_item_pro);
		if (purchased) {
			purchase.setTitle(R.string.purchases_title);
		} else {
			purchase.setTitle(R.string.purchases_menu);
		}
	}

	@Override
	public void showScanDialog() {
		ScanningDialogFragment.showDialog(this);
	}

	@Override
	public Object createInjector() {
		return TagEditorApplication.getAppComponent().plus(new MainModule());
	}

	@Override
	public Class<?> getPresenterClass() {
		return MainComponent.class;
	}

	@Override
	public void updateProgress(Integer notGroupedSize, Integer groupedSize) {
		ScanningDialogFragment.updateProgress(this, notGroupedSize, groupedSize);
	}

	@Override
	public void onBackPressed() {
		// Branches are tried in order and the first match consumes back: the drawer (skipped on
		// large screens), the search view, the current fragment's FAB, selection and list state,
		// then a folder refresh. With the folder list shown, back never reaches super, so the
		// activity does not finish from back.
		if (!isLargeScreen && drawerLayout.j(navigationView)) {
			drawerLayout.i(navigationView);
		} else if (searchView.c()) {
			searchView.b();
		} else if (currentFragment.isFabOpen()) {
			currentFragment.openFabMenu();
		} else if (currentFragment.hasSelectedItems()) {
			currentFragment.clearSelection();
		} else if (currentFragment.isAnySelected()) {
			currentFragment.resetListState();
		} else if (currentFragment instanceof FoldersFragment) {
			((FoldersFragment) currentFragment).onRefreshRequested();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Both handled items still fall through to super, so the result is whatever the superclass
		// returns.
		if (item.getItemId() == android.R.id.home) {
			drawerLayout.e(GravityCompat.START);
		} else if (item.getItemId() == R.id.menu_action_search) {
			searchView.bringToFront();
			searchView.a();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void showItems(List<? extends ListItem> adapterItems) {
		presenter.processItems(adapterItems);
	}

	@Override
	public void showAlbums(List<AlbumListItem> adapterItems) {
		presenter.processAlbums(adapterItems);
	}

	@Override
	public void showArtists(List<? extends ListItem> adapterItems) {
		presenter.processArtists(adapterItems);
	}

	@Override
	public void showFolders(List<? extends ListItem> adapterItems) {
		presenter.processFolders(adapterItems);
	}

	@Override
	public void showRecent(List<? extends ListItem> adapterItems) {
		presenter.processRecent(adapterItems);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The key is written only for a non-empty query. onRestoreInstanceState reads it with
		// empty text as the default, so a missing key restores an empty query.
		if (!lastSearchQuery.isEmpty()) {
			outState.putString("arg_last_search_query", lastSearchQuery);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			lastSearchQuery =
					savedInstanceState.getString("arg_last_search_query", "");
		}
	}

	final void onScanConfirmed(MaterialDialog dialog,
							   DialogAction which) {
		presenter.startScan();
	}

	final void refreshCurrent(ScanProgressView event) {
		// Assumes currentFragment is already set.
		currentFragment.clearSelection();
	}

	/**
	 * Puts currentFragment into the container with the fade_in and fade_out animation resources;
	 * this is the animated counterpart of the replace in showFragmentForAction.
	 */
	final void showFragmentAnimated() {
		e().a().a(R.anim.fade_in, R.anim.fade_out, R.anim.fade_out, R.anim.fade_in)
				.b(R.id.fragmentContainer, currentFragment)
				.b();
	}

	final void openPurchase() {
		PurchaseActivity.start(this, false);
	}

	final void openAbout() {
		startActivity(new Intent(this, AboutActivity.class));
	}

	final void openSettings() {
		startActivity(new Intent(this, SettingsActivity.class));
	}

	/**
	 * Drawer toggle whose b callback also refreshes the options menu and runs any deferred
	 * navigation step, which is how drawer choices take effect on small screens.
	 */
	private class DrawerToggleListener extends ActionBarDrawerToggle {

		DrawerToggleListener(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openStringResId,
							 int closeStringResId) {
			super(activity, drawerLayout, toolbar, openStringResId, closeStringResId);
		}

		@Override
		public void b(View drawerView) {
			super.b(drawerView);
			MainActivity.this.invalidateOptionsMenu();
			MainActivity.this.runPendingAction();
		}
	}

	/**
	 * Logs each answer to the rating prompt to analytics; onRated logs the star count.
	 */
	private class RatingPromptListener implements RatingListener {

		@Override
		public void onNotNow() {
			Analytics.logEvent("Rating Not Now");
		}

		@Override
		public void onRated(int rate) {
			Analytics.logRatingStars(rate);
		}

		@Override
		public void onNever() {
			Analytics.logEvent("Rating Never");
		}
	}

}
