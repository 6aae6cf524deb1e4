/*
 * Shows one artist's songs and albums in two lists that share a single selection, lets the user
 * act on the selection from the options menu and the floating action buttons, and tints the header
 * from the loaded artist image. The presenter comes from a component built with the artist id
 * taken from the intent. onStart asks it to load data, and it answers through the ArtistView
 * setters (name, counts, songs, albums, image). Every change in selection is reported back with
 * presenter.onPositionChanged and the selected count. onCreate must build the selection adapter
 * before it restores saved state, and the menu must be inflated before setSelectionMenuVisible
 * runs.
 */
package com.evrizo.chuprin.tageditor.artist.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ag;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.evrizo.chuprin.tageditor.TagEditorApplication;
import com.evrizo.chuprin.tageditor.artist.ArtistArgs;
import com.evrizo.chuprin.tageditor.artist.ArtistComponent;
import com.evrizo.chuprin.tageditor.artist.presenter.ArtistPresenter;
import com.evrizo.chuprin.tageditor.artist.view.adapter.AlbumsAdapter;
import com.evrizo.chuprin.tageditor.artist.view.adapter.SongsAdapter;
import com.evrizo.chuprin.tageditor.artist.view.adapter.SongsSelectionAdapter;
import com.evrizo.chuprin.tageditor.common.utils.Analytics;
import com.evrizo.chuprin.tageditor.common.utils.MessageUtils;
import com.evrizo.chuprin.tageditor.common.utils.MessageUtils2;
import com.evrizo.chuprin.tageditor.common.utils.ThemeUtils;
import com.evrizo.chuprin.tageditor.common.glide.AlbumArtDecoder;
import com.evrizo.chuprin.tageditor.common.glide.AlbumArtLoader;
import com.evrizo.chuprin.tageditor.common.glide.AlbumArtTarget;
import com.evrizo.chuprin.tageditor.common.mvp.model.AlbumMediaModel;
import com.evrizo.chuprin.tageditor.common.mvp.model.EventBus;
import com.evrizo.chuprin.tageditor.common.mvp.model.art.AlbumArtModel;
import com.evrizo.chuprin.tageditor.common.mvp.model.data.items.album.AlbumItem;
import com.evrizo.chuprin.tageditor.common.mvp.model.data.items.song.Song;
import com.evrizo.chuprin.tageditor.common.mvp.view.BaseMvpActivity;
import com.evrizo.chuprin.tageditor.common.mvp.view.ScanProgressView;

import java.util.List;
import java.util.Map;

public class ArtistActivity
        extends BaseMvpActivity<ArtistPresenter>
        implements SongsSelectionAdapter.ArtistViewCallback, ArtistView {

    /**
     * These three fields are never assigned in this class but are read without null checks:
     * artistModel in setupColors during onCreate, presenter from onCreateOptionsMenu on, and
     * eventBus in onStart. They must therefore be set before those calls run.
     */
    ArtistPresenter presenter;
    AlbumMediaModel artistModel;
    EventBus eventBus;

    @BindView(R.id.artistImageView)
    ImageView artistImageView;
    @BindView(R.id.artistsRecyclerView)
    RecyclerView songsRecyclerView;
    @BindView(R.id.albumsRecyclerView)
    RecyclerView albumsRecyclerView;
    @BindView(R.id.content)
    NestedScrollView nestedScrollView;
    @BindView(R.id.albumsCountTextView)
    TextView albumsCountTextView;
    @BindView(R.id.songsCountTextView)
    TextView songsCountTextView;
    @BindView(R.id.artistNameTextView)
    TextView artistNameTextView;
    @BindView(R.id.blurredImageView)
    ImageView blurredImageView;
    @BindView(R.id.textBlock)
    RelativeLayout textBlock;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @Nullable @BindView(R.id.landToolbarRight)
    Toolbar toolbarRight;
    @Nullable @BindView(R.id.landAppBarRight)
    AppBarLayout appBarRight;
    @Nullable
    @BindView(R.id.appBar)
    AppBarLayout appBarPortrait;

    @BindView(R.id.fabMenu)
    FloatingActionMenu fabMenu;

    /**
     * Stays null until onCreateOptionsMenu runs, and setSelectionMenuVisible dereferences it
     * without a check.
     */
    private Menu menu;
    /**
     * Created in setupRecyclerViews and shared by the songs and albums adapters. It owns the
     * selection that is saved and restored with the instance state.
     */
    private SongsSelectionAdapter selectionAdapter;
    /**
     * Fallback tint, used when custom colors are off or the image fails to load.
     */
    private int primaryColor;
    private int scrimColor;
    /**
     * The album view from the latest onAlbumClick, kept so that onAlbumOpen can animate from it.
     */
    private View selectedView;
    /**
     * Read once in setupColors: true in landscape or on a tablet. It decides whether a blurred
     * backdrop is drawn and which builder call loadArtistImage makes.
     */
    private boolean isWideLayout;
    private boolean hasArtistImage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_artist;
    }

    @Override
    public void updateTitle() {
        // The guard means that when f() returns null the name is shown only in the header text
        // view.
        if (f() != null) {
            f().a(artistNameTextView.getText());
        }
    }

    @Override
    public Object createPresenterArgs() {
        // A missing extra gives -1, which is passed to ArtistArgs unchanged.
        int artistId = getIntent().getIntExtra("bundle_artist_id", -1);
        return TagEditorApplication.getAppComponent()
                .createArtistComponent(new ArtistArgs(artistId));
    }

    @Override
    public Class<?> getPresenterClass() {
        return ArtistComponent.class;
    }

    @Override
    public void onBackPressed() {
        // Sends the system back key through the same three-step logic as the toolbar's home
        // button.
        handleBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be bound before setupColors and setupToolbar touch them, and
        // setupRecyclerViews must create selectionAdapter before restoreState uses it.
        ButterKnife.a(this);
        setupColors();
        setupToolbar();
        setupRecyclerViews();
        adjustAppBarHeight();
        selectionAdapter.restoreState(savedInstanceState);

        // Registers the callback that hides the content while the shared elements move, and
        // postpones the enter transition.
        if (MessageUtils2.isLollipop()) {
            a(new SharedElementTransitionCallback());
            postponeEnterTransition();
        }

        // Only on a fresh start, so a rotation or other recreation does not send a second screen
        // view.
        if (savedInstanceState == null) {
            Analytics.sendScreenView("Artist");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_artist, menu);
        this.menu = menu;
        MessageUtils2.tintMenuIcons(menu);
        // The menu now exists, so the current count is reported again; after a rotation, the
        // restored selection then shows in the menu.
        presenter.onPositionChanged(selectionAdapter.getSelectedCount());
        return super.onCreateOptionsMenu(menu);
    }

    @OnClick
    void onEditTagsClicked() {
        presenter.onEditTags(selectionAdapter.getSelectedItems());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBack();
        } else if (item.getItemId() == R.id.menu_action_select_all) {
            // Select-all and clear both report the new count so that the title, menu and buttons
            // follow the selection.
            selectionAdapter.selectAll();
            presenter.onPositionChanged(selectionAdapter.getSelectedCount());
        } else if (item.getItemId() == R.id.menu_action_clear_selection) {
            selectionAdapter.clearSelection();
            presenter.onPositionChanged(selectionAdapter.getSelectedCount());
        } else if (item.getItemId() == R.id.menu_action_batch_delete) {
            presenter.onBatchDelete(selectionAdapter.getSelectedItems());
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick
    void onRenameClicked() {
        presenter.onRename(selectionAdapter.getSelectedItems());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written into the same bundle that onCreate hands back to restoreState.
        selectionAdapter.saveState(outState);
    }

    @OnClick
    void onSearchTagsClicked() {
        presenter.onSearchTags(selectionAdapter.getSelectedItems());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads on every start. A ScanProgressView event on the bus clears the selection through
        // onScanProgressAttached.
        presenter.loadData();
        addSubscription(eventBus.register(ScanProgressView.class,
                event -> onScanProgressAttached(event)));
    }

    private void animateToolbarColors(int backgroundColor, final int titleColor) {
        // Only tablet layouts that contain the right-hand toolbar and app bar get this animation.
        if (!MessageUtils2.isTablet(this) || toolbarRight == null || appBarRight == null) {
            return;
        }

        // Fades from AlbumArtTarget's default color to the new background, while the title color
        // is set as a fixed value on each frame.
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(),
                AlbumArtTarget.getDefaultColor(), backgroundColor);
        animator.addUpdateListener(animation -> updateToolbarColors(backgroundColor, titleColor, animation));
        animator.start();
    }

    private void applyArtistColor(int color) {
        // One contrast color is used for every text and icon in the header, so they stay readable
        // on the new background.
        int contrastColor = ThemeUtils.getContrastColor(this, color);
        artistNameTextView.setTextColor(contrastColor);
        songsCountTextView.setTextColor(contrastColor);
        albumsCountTextView.setTextColor(contrastColor);
        collapsingToolbar.setExpandedTitleColor(contrastColor);
        toolbar.setTitleTextColor(contrastColor);
        tintToolbar(contrastColor);
        // ArgbEvaluator blends each channel separately; halfway from 0xFF000000 to 0xFFFFFFFF
        // gives about 0xFF7F7F7F.
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(),
                AlbumArtTarget.getDefaultColor(), color);
        animator.addUpdateListener(animation -> updateScrimColors(color, animation));

        animator.start();
        animateToolbarColors(color, contrastColor);
    }

    private void tintToolbar(int color) {
        MessageUtils2.tintNavigationIcon(toolbar, color);
        MessageUtils2.tintOverflowIcon(toolbar, color);
    }

    private void setupToolbar() {
        a(toolbar);

        if (f() != null) {
            f().b(true);
        }

        // The collapsing layout draws no title of its own; titles are set on the toolbar, for
        // example by setSelectedCount.
        collapsingToolbar.setTitleEnabled(false);

        if (MessageUtils2.isTablet(this) && toolbarRight != null) {
            toolbarRight.setTitle(R.string.artist_music);
        }
    }

    private void setupRecyclerViews() {
        // The activity is passed as the adapter's callback, so album and song clicks come back to
        // onAlbumClick and onSongClick.
        selectionAdapter = new SongsSelectionAdapter(this);

        SongsAdapter songsAdapter = new SongsAdapter(this, selectionAdapter);
        songsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        songsRecyclerView.setAdapter(songsAdapter);
        // Turning off nested scrolling lets the lists move with the enclosing NestedScrollView
        // instead of scrolling on their own.
        songsRecyclerView.setNestedScrollingEnabled(false);

        AlbumsAdapter albumsAdapter = new AlbumsAdapter(this, selectionAdapter, R.layout.list_item_artist_album);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        albumsRecyclerView.setLayoutManager(layoutManager);
        albumsRecyclerView.setAdapter(albumsAdapter);
        albumsRecyclerView.setNestedScrollingEnabled(false);

        // Both list adapters are handed over only after they exist; setSongs and setAlbums then
        // feed data through the selection adapter.
        selectionAdapter.setAlbumsAdapter(albumsAdapter);
        selectionAdapter.setSongsAdapter(songsAdapter);
    }

    final void updateToolbarColors(int backgroundColorValue, int titleColorValue, ValueAnimator animation) {
        // The animated value is a boxed ARGB int. The toolbar, the app bar and the text block all
        // get the same frame color.
        int animatedColor = (Integer) animation.getAnimatedValue();
        toolbarRight.setBackgroundColor(animatedColor);
        toolbarRight.setTitleTextColor(titleColorValue);
        appBarRight.setBackgroundColor(animatedColor);
        textBlock.setBackgroundColor(animatedColor);
    }

    final void updateScrimColors(int newColor, ValueAnimator animation) {
        int animatedColor = (Integer) animation.getAnimatedValue();
        // The content scrim and the status-bar scrim follow the same animated color as the text
        // block.
        collapsingToolbar.setContentScrimColor(animatedColor);
        collapsingToolbar.setStatusBarScrimColor(animatedColor);
        textBlock.setBackgroundColor(animatedColor);
    }

    /**
     * Order of priority: first the fabMenu branch, then clearing a non-empty selection and
     * reporting 0, and only then normal back navigation.
     */
    private void handleBack() {
        if (fabMenu.b()) {
            fabMenu.c(true);
        } else if (selectionAdapter.getSelectedCount() > 0) {
            selectionAdapter.clearSelection();
            presenter.onPositionChanged(0);
        } else {
            super.onBackPressed();
        }
    }

    private void adjustAppBarHeight() {
        // Skipped on tablets, and whenever the inflated layout has no portrait app bar.
        if (MessageUtils2.isTablet(this) || appBarPortrait == null) {
            return;
        }

        // In portrait the app bar takes 60% of the screen height
        int height = getResources().getDisplayMetrics().heightPixels;
        // For a screen 1920 px tall: 1920 / 2.5 = 768.0 and 1920 - 768.0 = 1152, so the app bar is
        // 1152 px high. Fractions are cut off by the int cast.
        CoordinatorLayout.d_2 params = new CoordinatorLayout.d_2(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (height - height / 2.5));
        appBarPortrait.setLayoutParams(params);
    }

    private void setupColors() {
        primaryColor = ThemeUtils.getPrimaryColor(this);
        scrimColor = ThemeUtils.getScrimColor(this);
        isWideLayout = MessageUtils2.isLandscape(this) || MessageUtils2.isTablet(this);
        // Read once, so a change in the model's image flag shows only when the activity is created
        // again.
        hasArtistImage = artistModel.hasArtistImage();

        // The header starts in the scrim color until applyArtistColor animates it away from the
        // default color.
        collapsingToolbar.setContentScrimColor(scrimColor);
        collapsingToolbar.setBackgroundColor(scrimColor);
        if (appBarPortrait != null) {
            appBarPortrait.setBackgroundColor(scrimColor);
        }

        fabMenu.setClosedOnTouchOutside(true);
        fabMenu.e(false);
    }

    @Override
    public void onAlbumClick(View albumArtView, AlbumItem item) {
        // Remembered because the album opens later, through onAlbumOpen, not right here.
        selectedView = albumArtView;
        presenter.onAlbumClicked(item);
    }

    @Override
    public void onSongClick(View albumArtView, Song item) {
        // Songs open directly, without going through the presenter, with the transition on or off
        // according to the model.
        MessageUtils.openSong(this, item.getId(),
                item.getPath(), albumArtView, artistModel.isTransitionEnabled());
    }

    @Override
    public void onAlbumOpen(AlbumItem item) {
        MessageUtils.openAlbum(this, item.getId(), selectedView, artistModel.isTransitionEnabled());
    }

    @Override
    public void setArtistName(String name) {
        artistNameTextView.setText(name);
        updateTitle();
    }

    @Override
    public void loadArtistImage(String path, String signature) {
        // The model is an AlbumArtModel for the path only when hasArtistImage is set; otherwise it
        // is null. The signature string is wrapped and passed into the request.
        com.bumptech.glide.a_2 builder = g_2.a(this)
                .a(hasArtistImage ? new AlbumArtModel(path) : null)
                .j()
                .a(new AlbumArtLoader(getApplicationContext()), AlbumArtDecoder.class)
                .c()
                .a(new com.bumptech.glide.h.b_2(signature))
                .a(com.bumptech.glide.load.engine.b_2.SOURCE)
                .c(R.drawable.ic_artist_placeholder_big)
                .b(R.drawable.ic_artist_placeholder_big);

        // This is the only step of the request that depends on the layout.
        if (isWideLayout) {
            builder.b();
        } else {
            builder.a();
        }

        // The target also drives the header colors, through onColorReady and onLoadFailed.
        builder.a(new ArtistImageTarget(artistImageView));
    }

    @Override
    public void setSongs(List<Song> newItems) {
        selectionAdapter.setSongs(newItems);
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        // Whenever the view is attached, the selection is dropped, a count of 0 is reported and
        // the data is reloaded, on top of the load in onStart.
        selectionAdapter.clearSelection();
        presenter.onPositionChanged(0);
        presenter.loadData();
    }

    @Override
    public void setAlbumsCount(String count) {
        albumsCountTextView.setText(count);
    }

    @Override
    public void setAlbums(List<AlbumItem> newItems) {
        selectionAdapter.setAlbums(newItems);
    }

    @Override
    public void setFabMenuEnabled(boolean active) {
        if (active) {
            fabMenu.d(true);
        } else {
            fabMenu.e(true);
        }
    }

    @Override
    public void setSelectedCount(int selected) {
        // The count is appended straight after the string resource, with no separator added here;
        // 3 selected gives the resource text followed by "3".
        toolbar.setTitle(getString(R.string.selectable_selected_title) + selected);
    }

    @Override
    public void setSongsCount(String count) {
        songsCountTextView.setText(count);
    }

    @Override
    public void setSelectionMenuVisible(boolean visible) {
        // Needs the menu from onCreateOptionsMenu; the three items are always shown or hidden
        // together.
        menu.findItem(R.id.menu_action_clear_selection).setVisible(visible);
        menu.findItem(R.id.menu_action_select_all).setVisible(visible);
        menu.findItem(R.id.menu_action_batch_delete).setVisible(visible);
    }

    @Override
    public void watchAlbumsLayout(int rowCount) {
        // Only tablets install the listener, and rowCount is passed through to the height
        // estimate.
        if (MessageUtils2.isTablet(this)) {
            albumsRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ToolbarLayoutListenerFactory(rowCount).create());
        }
    }

    @Override
    public void onAlbumPositionChanged(int passedPosition) {
        presenter.onPositionChanged(passedPosition);
    }

    /**
     * The event's view is not read; any scan progress event clears the selection and reports 0.
     */
    final void onScanProgressAttached(ScanProgressView view) {
        selectionAdapter.clearSelection();
        presenter.onPositionChanged(0);
    }

    private class ArtistImageTarget extends AlbumArtTarget {

        ArtistImageTarget(ImageView view) {
            super(view);
        }

        @Override
        public void onColorReady(int color) {
            // With custom colors off, the extracted color is ignored and primaryColor is used;
            // with them on, the image color tints the header.
            applyArtistColor(!artistModel.isCustomColor() ? primaryColor : color);
        }

        @Override
        public void onResourceReady(AlbumArtDecoder resource,
                                    com.bumptech.glide.g.a.c_2<? super AlbumArtDecoder> glideAnimation) {
            super.onResourceReady(resource, glideAnimation);

            MessageUtils2.resetArtistImage(ArtistActivity.this, artistImageView);

            // Only wide layouts show a blurred copy of the loaded bitmap behind the content.
            if (isWideLayout) {
                Bitmap blurredBitmap = MessageUtils2.blurBitmap(resource.getBitmap(), ArtistActivity.this);
                blurredImageView.setImageBitmap(blurredBitmap);
            }
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            super.onLoadFailed(e, errorDrawable);
            // On failure the header still gets tinted, using primaryColor.
            MessageUtils2.resetArtistImage(ArtistActivity.this, artistImageView);
            applyArtistColor(primaryColor);
        }
    }

    /**
     * Registered in onCreate only on Lollipop and later. Two overrides hide the scroll content
     * (one also zeroes its alpha), and the third shows it and fades alpha to 1 after a 300 ms
     * delay over 250 ms.
     */
    private class SharedElementTransitionCallback extends ag {

        @Override
        public void a(List<String> names, List<View> sharedElements,
                                               List<View> sharedElementSnapshots) {
            nestedScrollView.setVisibility(View.INVISIBLE);
            nestedScrollView.setAlpha(0);
        }

        @Override
        public void a(List<String> names, Map<String, View> sharedElements) {
            super.a(names, sharedElements);
            nestedScrollView.setVisibility(View.INVISIBLE);
        }

        @Override
        public void b(List<String> names, List<View> sharedElements,
                                             List<View> sharedElementSnapshots) {
            nestedScrollView.setVisibility(View.VISIBLE);
            nestedScrollView.animate()
                    .alpha(1f).setStartDelay(300)
                    .setDuration(250)
                    .start();
        }
    }

    /**
     * Captures rowCount for a one-off layout listener that sizes the tablet's right-hand toolbar.
     */
    private class ToolbarLayoutListenerFactory {
        private final int rowCount;

        ToolbarLayoutListenerFactory(int rowCount) {
            this.rowCount = rowCount;
        }

        ViewTreeObserver.OnGlobalLayoutListener create() {
            return new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    adjustToolbarLayout();
                    // Removes itself after the first pass, so the adjustment runs once for each
                    // watchAlbumsLayout call.
                    albumsRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                private void adjustToolbarLayout() {
                    if (appBarRight == null || toolbarRight == null) {
                        return;
                    }

                    int albumsHeightSum = calculateAlbumsHeight();
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager()
                            .getDefaultDisplay()
                            .getMetrics(metrics);
                    int displayHeight = metrics.heightPixels;
                    int appBarHeight = appBarRight.getMeasuredHeight();
                    AppBarLayout.a_2 params = new AppBarLayout.a_2(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Applies flag 16 only when the estimated albums height fits below the app
                    // bar. For example, with a 1200 px display, a 400 px app bar and a 600 px
                    // estimate: 600 <= 800, so the flag is set.
                    if (albumsHeightSum <= displayHeight - appBarHeight) {
                        params.a(16);
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // The 60 px top margin is added on Lollipop and later, whether or not the
                        // albums fit.
                        params.topMargin = 60;
                    }

                    toolbarRight.setLayoutParams(params);
                }

                private int calculateAlbumsHeight() {
                    int result = 0;
                    // Returns 0 when rowCount is not positive or no album has been laid out yet,
                    // which makes the fit check in adjustToolbarLayout pass whenever the app bar
                    // is no taller than the display.
                    if (rowCount > 0 && albumsRecyclerView != null
                            && albumsRecyclerView.getChildCount() > 0) {
                        int albumHeight = albumsRecyclerView.getChildAt(0).getHeight();
                        // Every album is taken to be as tall as the first child, so 3 rows of 120
                        // px give 3 * 120 * 2 = 720.
                        result = rowCount * albumHeight * 2;
                    }

                    return result;
                }
            };
        }
    }
}
