/*
 * Shows one artist's screen: a header with the artist image, name and counts, a horizontal album
 * list and a vertical song list that share one selection, and a floating action menu whose actions
 * pass the selected songs to the presenter. User actions and list callbacks go to the injected
 * ArtistPresenter, and the ArtistView methods implemented here (showArtistInfo, addSongs,
 * showAlbums, loadArtistImage, showSelectedCount and others) update the screen. When the artist
 * image load succeeds or fails, ArtistImageTarget picks a colour and applyArtistColor tints the
 * text and toolbars and animates the header backgrounds from the theme background colour to it.
 * Selection state lives in one SelectionAdapter. It is saved and restored across recreation, and
 * it is cleared by the back key, the clear-selection menu item or a ClearSelectionEvent.
 */
package com.evrizo.chuprin.tageditor.app.artist.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.g_2;
import com.github.clans.fab.FloatingActionMenu;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.app.TagEditorApplication;
import com.evrizo.chuprin.tageditor.app.artist.ArtistPresenter;
import com.evrizo.chuprin.tageditor.app.artist.di.ArtistModule;
import com.evrizo.chuprin.tageditor.app.artist.di.ArtistPresenterImpl;
import com.evrizo.chuprin.tageditor.app.artist.view.adapter.AlbumsAdapter;
import com.evrizo.chuprin.tageditor.app.artist.view.adapter.SelectionAdapter;
import com.evrizo.chuprin.tageditor.app.artist.view.adapter.SongsAdapter;
import com.evrizo.chuprin.tageditor.app.common.ActivityResultDelegate;
import com.evrizo.chuprin.tageditor.app.common.ViewPreferences;
import com.evrizo.chuprin.tageditor.app.common.utils.ThemeUtils;
import com.evrizo.chuprin.tageditor.app.common.utils.Toaster;
import com.evrizo.chuprin.tageditor.app.common.glide.CoverModelLoader;
import com.evrizo.chuprin.tageditor.app.common.glide.GlideImage;
import com.evrizo.chuprin.tageditor.app.common.glide.ImageTarget;
import com.evrizo.chuprin.tageditor.app.common.navigation.AppNavigator;
import com.evrizo.chuprin.tageditor.app.common.view.ClearSelectionEvent;
import com.evrizo.chuprin.tageditor.app.common.view.MvpBaseActivity;
import com.evrizo.chuprin.tageditor.domain.EventObserver;
import com.evrizo.chuprin.tageditor.domain.entity.AlbumItem;
import com.evrizo.chuprin.tageditor.domain.entity.ArtistImageModel;
import com.evrizo.chuprin.tageditor.domain.entity.Song;

import f.a.a.d_2;
import f.a.a.e_2;

import java.util.List;

import javax.inject.Inject;

public class ArtistActivity extends MvpBaseActivity<ArtistPresenter> implements
        SelectionAdapter.SelectionListener, ArtistView {

    @Inject CoverModelLoader imageLoader;
    @Inject e_2 lifecycleBinder;
    @Inject EventObserver useCase;
    @Inject ArtistPresenter presenter;
    @Inject ViewPreferences settings;

    @BindView(R.id.artistImageView) ImageView artistImageView;
    @BindView(R.id.artistsRecyclerView) RecyclerView songsRecyclerView;
    @BindView(R.id.albumsRecyclerView) RecyclerView albumsRecyclerView;
    @BindView(R.id.content) NestedScrollView nestedScrollView;
    @BindView(R.id.albumsCountTextView) TextView albumsCountTextView;
    @BindView(R.id.songsCountTextView) TextView songsCountTextView;
    @BindView(R.id.artistNameTextView) TextView artistNameTextView;
    @BindView(R.id.blurredImageView) ImageView blurredImageView;
    @BindView(R.id.textBlock) RelativeLayout textBlock;
    @BindView(R.id.collapsingToolbar) CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.landToolbarRight) @Nullable Toolbar toolbarRight;
    @BindView(R.id.landAppBarRight) @Nullable AppBarLayout appBarRight;
    @BindView(R.id.appBar) @Nullable AppBarLayout appBarPortrait;
    @BindView(R.id.fabMenu) FloatingActionMenu fabMenu;

    private ActivityResultDelegate activityResultHandler;
    /**
     * Holds the AppNavigator created in onCreate; bindPresenter passes it to lifecycleBinder.
     */
    private d_2 disposableTracker;
    /**
     * Captured in onCreateOptionsMenu so setSelectionMenuVisible can toggle the selection items
     * later.
     */
    private Menu optionsMenu;
    /**
     * Single selection model shared by the songs and albums adapters, created in
     * setupRecyclerViews.
     */
    private SelectionAdapter selectionAdapter;
    private int primaryColor;
    /**
     * True on large screens or in landscape; it chooses the request variant in loadArtistImage and
     * enables the blurred backdrop in ArtistImageTarget.
     */
    private boolean blurBackground;
    /**
     * Read once in initColors; when false, loadArtistImage builds its request with a null model
     * instead of the artist's URL.
     */
    private boolean useImageUrl;
    /**
     * Starting colour of every header colour animation; set in onCreate from the theme background
     * colour.
     */
    private int startColor;
    /**
     * Fallback artist colour, used when palette colouring is off or the image fails to load; also
     * the theme background colour.
     */
    private int defaultColor;

    /**
     * Builds this screen's component by extending the application component with an ArtistModule.
     */
    @Override protected Object createComponent() {
        ArtistModule module = new ArtistModule(r());
        return TagEditorApplication.appComponent.plus(module);
    }

    @Override protected Class<?> getPresenterClass() {
        return ArtistPresenterImpl.class;
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_artist;
    }

    /**
     * Every result is forwarded to the delegate created in onCreate, after the default handling
     * has run.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        activityResultHandler.handleResult(requestCode, resultCode, data);
    }

    /**
     * The back key and the toolbar home button both go through handleBack, so both close the fab
     * menu or clear the selection before leaving.
     */
    @Override public void onBackPressed() {
        handleBack();
    }

    /**
     * Order matters: views must be bound before initColors and setupToolbar touch them, and
     * setupRecyclerViews must create selectionAdapter before restoreState uses it.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initColors();
        setupToolbar();
        setupRecyclerViews();
        adjustAppBarHeight();

        activityResultHandler = new ActivityResultDelegate(this);
        disposableTracker = new AppNavigator(this);

        selectionAdapter.restoreState(savedInstanceState);
        startColor = ThemeUtils.getBackgroundColor(this);

        // The content starts transparent and fades in to full opacity over 300 ms after a 300 ms
        // delay.
        nestedScrollView.setAlpha(0f);
        nestedScrollView.animate().alpha(1).setStartDelay(300).setDuration(300).start();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_artist, menu);
        optionsMenu = menu;
        Toaster.tintMenuIcons(optionsMenu);
        // Reports the current selected count once the menu exists, so a selection restored in
        // onCreate is reflected in the menu state.
        presenter.onSelectionChanged(selectionAdapter.getSelectedCount());
        return super.onCreateOptionsMenu(menu);
    }

    @OnClick void onDeleteClicked() {
        presenter.deleteSongs(selectionAdapter.getSelectedSongs());
    }

    @OnClick void onEditTagsClicked() {
        presenter.editTags(selectionAdapter.getSelectedSongs());
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                handleBack();
                break;
            case R.id.menu_action_clear_selection:
                // Both selection actions report the resulting count to the presenter right after
                // changing the selection.
                selectionAdapter.clearSelection();
                presenter.onSelectionChanged(selectionAdapter.getSelectedCount());
                break;
            case R.id.menu_action_select_all:
                selectionAdapter.selectAll();
                presenter.onSelectionChanged(selectionAdapter.getSelectedCount());
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override protected void onPause() {
        super.onPause();
        lifecycleBinder.a();
    }

    @OnClick void onRenameClicked() {
        presenter.renameSongs(selectionAdapter.getSelectedSongs());
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the selection so that restoreState in onCreate can bring it back after
        // recreation.
        selectionAdapter.saveState(outState);
    }

    @Override protected void onStart() {
        super.onStart();
        // Registered on each start through addSubscription; every ClearSelectionEvent then empties
        // the selection via clearSelection.
        addSubscription(useCase.observe(ClearSelectionEvent.class, this::clearSelection));
    }

    /**
     * Colours the collapsing toolbar and, when the layout has it, the portrait app bar with the
     * theme primary colour, so the header has a colour before the artist colour is known.
     */
    private void initColors() {
        defaultColor = ThemeUtils.getBackgroundColor(this);
        primaryColor = ThemeUtils.getPrimaryColor(this);
        blurBackground = Toaster.isLargeScreen(this) || Toaster.isLandscape(this);
        useImageUrl = settings.isUseImageUrl();
        collapsingToolbar.setContentScrimColor(primaryColor);
        collapsingToolbar.setBackgroundColor(primaryColor);
        if (appBarPortrait != null)
            appBarPortrait.setBackgroundColor(primaryColor);
        fabMenu.setClosedOnTouchOutside(true);
        fabMenu.e(false);
    }

    @Override public void openAlbum(AlbumItem album) {
        presenter.openAlbum(album);
    }

    @Override public void openSong(Song song) {
        presenter.openSong(song);
    }

    @Override public void loadArtistImage(String imageUrl, String signature) {
        // With the image-URL setting off, the request is built with a null model rather than one
        // wrapping imageUrl.
        ArtistImageModel artistImageLoader = useImageUrl ? new ArtistImageModel(imageUrl) : null;
        com.bumptech.glide.a_2 request = g_2.a(this)
                .a(artistImageLoader)
                .h()
                .a(imageLoader, GlideImage.class)
                .a(R.anim.fade_in_300)
                .a(new com.bumptech.glide.h.b_2(signature))
                .a(com.bumptech.glide.load.engine.b_2.SOURCE)
                .c(R.drawable.ic_artist_white)
                .b(R.drawable.ic_artist_white);
        // Which of the two request calls is made depends only on blurBackground.
        if (blurBackground)
            request.b();
        else
            request.a();
        // The result goes to ArtistImageTarget, which applies blur and colour on success or
        // failure.
        request.a(new ArtistImageTarget(artistImageView));
    }

    @Override public void showArtistInfo(String artistName, String albumsCount, String songsCount) {
        albumsCountTextView.setText(albumsCount);
        artistNameTextView.setText(artistName);
        songsCountTextView.setText(songsCount);
        // updateTitle reads the name back from artistNameTextView, so the text must be set first.
        updateTitle();
    }

    @SuppressWarnings("unchecked") @Override public void addSongs(List<? extends Song> songs) {
        // The cast to a raw List lets the wildcard-typed list be handed over; that is why the
        // unchecked warning is suppressed.
        selectionAdapter.setSongs((List) songs);
    }

    @Override protected void bindPresenter() {
        super.bindPresenter();
        lifecycleBinder.a(disposableTracker);
    }

    @Override public void showAlbums(List<AlbumItem> albums) {
        selectionAdapter.setAlbums(albums);
    }

    @Override public void setFabEnabled(boolean enabled) {
        if (enabled)
            fabMenu.d(true);
        else
            fabMenu.e(true);
    }

    @Override public void showSelectedCount(int selectedSongs) {
        // The count is appended straight after the string resource text; no separator is added
        // here.
        toolbar.setTitle(getString(R.string.selectable_selected_title) + selectedSongs);
    }

    @Override public void setSelectionMenuVisible(boolean visible) {
        optionsMenu.findItem(R.id.menu_action_clear_selection).setVisible(visible);
        optionsMenu.findItem(R.id.menu_action_select_all).setVisible(visible);
    }

    /**
     * Only in landscape, resizing is deferred until the albums list has been laid out, because
     * computeAlbumsHeight needs the height of a child that has been laid out.
     */
    @Override public void layoutAlbumsAt(int position) {
        if (Toaster.isLandscape(this)) {
            AlbumsLayoutListener listener = new AlbumsLayoutListener(position);
            albumsRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(listener.createLayoutListener());
        }
    }

    /**
     * The new sort mode is not used; only the selected count is reported again.
     */
    @Override public void onSortChanged(int newMode) {
        presenter.onSelectionChanged(selectionAdapter.getSelectedCount());
    }

    @Override public void updateTitle() {
        if (g() != null)
            g().a(artistNameTextView.getText());
    }

    /**
     * Reports zero directly because the selection was just emptied; the event's contents are not
     * read.
     */
    private void clearSelection(ClearSelectionEvent event) {
        selectionAdapter.clearSelection();
        presenter.onSelectionChanged(0);
    }

    /**
     * Computes a contrasting text colour for the artist colour, applies it at once to the labels,
     * toolbar title and icons, and then animates the backgrounds.
     */
    private void applyArtistColor(int artistPrimaryColor) {
        int artistSecondaryColor = ThemeUtils.getContrastTextColor(this, artistPrimaryColor);
        artistNameTextView.setTextColor(artistSecondaryColor);
        songsCountTextView.setTextColor(artistSecondaryColor);
        albumsCountTextView.setTextColor(artistSecondaryColor);
        collapsingToolbar.setExpandedTitleColor(artistSecondaryColor);
        toolbar.setTitleTextColor(artistSecondaryColor);
        applyToolbarTint(artistSecondaryColor);
        // Interpolates ARGB values from startColor to the artist colour, so the header shifts
        // gradually from the theme background instead of jumping.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, artistPrimaryColor);
        colorAnimation.addUpdateListener(animator -> applyCollapsingColor(animator));
        colorAnimation.start();
        animateRightToolbarColor(artistPrimaryColor, artistSecondaryColor);
    }

    private void applyToolbarTint(int secondaryColor) {
        Toaster.tintToolbarIcons(toolbar, secondaryColor);
        Toaster.tintOverflowIcon(toolbar, secondaryColor);
    }

    private void animateRightToolbarColor(int artistPrimaryColor, int artistSecondaryColor) {
        // Both right-hand bars are nullable bindings present only in some layouts, so the
        // animation runs only when they exist and the screen is in landscape.
        if (Toaster.isLandscape(this) && toolbarRight != null && appBarRight != null) {
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, artistPrimaryColor);
            colorAnimation.addUpdateListener(animator -> applyRightToolbarColor(artistSecondaryColor, animator));
            colorAnimation.start();
        }
    }

    private void applyRightToolbarColor(int artistSecondaryColor, ValueAnimator animator) {
        // Each frame writes the interpolated colour to the right toolbar, the right app bar and
        // the text block; the title colour stays fixed.
        int value = (int) animator.getAnimatedValue();
        toolbarRight.setBackgroundColor(value);
        toolbarRight.setTitleTextColor(artistSecondaryColor);
        appBarRight.setBackgroundColor(value);
        textBlock.setBackgroundColor(value);
    }

    private void applyCollapsingColor(ValueAnimator animator) {
        // Each frame sets the scrim, status bar scrim and text block to the interpolated colour.
        int value = (int) animator.getAnimatedValue();
        collapsingToolbar.setContentScrimColor(value);
        collapsingToolbar.setStatusBarScrimColor(value);
        textBlock.setBackgroundColor(value);
    }

    private void setupToolbar() {
        a(toolbar);
        if (g() != null)
            g().a(true);
        // The collapsing layout's own title is turned off; the toolbar title comes from
        // updateTitle, and in landscape the right toolbar gets a fixed title.
        collapsingToolbar.setTitleEnabled(false);
        if (Toaster.isLandscape(this) && toolbarRight != null)
            toolbarRight.setTitle(R.string.artist_music);
    }

    private void setupRecyclerViews() {
        // One SelectionAdapter is passed to both list adapters, so a selection spans songs and
        // albums.
        selectionAdapter = new SelectionAdapter(this);
        SongsAdapter adapter = new SongsAdapter(this, selectionAdapter);

        songsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        songsRecyclerView.setAdapter(adapter);
        // Nested scrolling is disabled so the list moves with the enclosing NestedScrollView
        // rather than scrolling on its own.
        songsRecyclerView.setNestedScrollingEnabled(false);
        AlbumsAdapter albumsAdapter = new AlbumsAdapter(this, g_2.a(this), selectionAdapter, R.layout.list_item_artist_album);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        albumsRecyclerView.setLayoutManager(layoutManager);
        albumsRecyclerView.setAdapter(albumsAdapter);
        albumsRecyclerView.setNestedScrollingEnabled(false);

        // Both adapters are registered with the shared selection model.
        selectionAdapter.registerAdapter(albumsAdapter);
        selectionAdapter.registerAdapter(adapter);
    }

    /**
     * Back is handled in priority order: the fab menu branch first, then clearing a non-empty
     * selection, and only when neither applies the default back handling.
     */
    private void handleBack() {
        if (fabMenu.b()) {
            fabMenu.c(true);
        }
        else if (selectionAdapter.getSelectedCount() > 0) {
            selectionAdapter.clearSelection();
            presenter.onSelectionChanged(0);
        }
        else {
            super.onBackPressed();
        }
    }

    private void adjustAppBarHeight() {
        if (!Toaster.isLandscape(this) && appBarPortrait != null) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // the portrait app bar takes the screen height minus 1/2.5 of it
            double portraitToolbarHeight = metrics.heightPixels / 2.5;
            CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(
                    CoordinatorLayout.LayoutParams.MATCH_PARENT,
                    (int) (metrics.heightPixels - portraitToolbarHeight));
            appBarPortrait.setLayoutParams(layoutParams);
        }
    }

    /**
     * Carries the album position from layoutAlbumsAt into a one-shot layout listener.
     */
    private class AlbumsLayoutListener {
        private final int albumsPosition;

        AlbumsLayoutListener(int albumsPosition) {
            this.albumsPosition = albumsPosition;
        }

        ViewTreeObserver.OnGlobalLayoutListener createLayoutListener() {
            return new ViewTreeObserver.OnGlobalLayoutListener() {
                // Runs once: after the first layout pass the listener removes itself from the
                // albums list's observer.
                @Override public void onGlobalLayout() {
                    updateRightLayout();
                    albumsRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                // Returns early when either right-hand bar is missing; otherwise it always sets
                // the top margin and adds the scroll flag only when the albums fit.
                private void updateRightLayout() {
                    if (appBarRight == null || toolbarRight == null)
                        return;

                    int height = computeAlbumsHeight();
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int metricsHeight = metrics.heightPixels;
                    int appbarHeight = appBarRight.getMeasuredHeight();
                    AppBarLayout.LayoutParams layoutParams = new AppBarLayout.LayoutParams(
                            AppBarLayout.LayoutParams.MATCH_PARENT, AppBarLayout.LayoutParams.WRAP_CONTENT);

                    // the albums fit below the app bar
                    if (height <= metricsHeight - appbarHeight)
                        layoutParams.setScrollFlags(16);
                    layoutParams.topMargin = 60;
                    toolbarRight.setLayoutParams(layoutParams);
                }

                // Height is position × first child height × 2, so position 3 with 150-pixel
                // children gives 900; it is 0 when the position is not positive or the list has no
                // children.
                private int computeAlbumsHeight() {
                    return albumsPosition > 0 && albumsRecyclerView != null
                            && albumsRecyclerView.getChildCount() > 0 ?
                            albumsPosition * albumsRecyclerView.getChildAt(0).getHeight() * 2
                            : 0;
                }
            };
        }
    }

    /**
     * Extends the image target so that every completed load, successful or failed, ends by calling
     * applyArtistColor.
     */
    private class ArtistImageTarget extends ImageTarget {

        ArtistImageTarget(ImageView view) {
            super(view);
        }

        @Override
        public void a(GlideImage resource, com.bumptech.glide.g.a.c_2<? super GlideImage> glideAnimation) {
            // The base handling runs first. On large or landscape screens the loaded bitmap is
            // then blurred into the backdrop view, and the artist colour comes from the image only
            // when palette colouring is enabled.
            super.a(resource, glideAnimation);
            if (blurBackground) {
                Bitmap bitmap = Toaster.blurBitmap(resource.getBitmap(), ArtistActivity.this);
                blurredImageView.setImageBitmap(bitmap);
            }
            applyArtistColor(settings.isUsePaletteColor() ? resource.getColor() : defaultColor);
        }

        @Override
        public void a(Exception e, Drawable errorDrawable) {
            // A failed load still recolours the header, using defaultColor.
            super.a(e, errorDrawable);
            applyArtistColor(defaultColor);
        }
    }
}
