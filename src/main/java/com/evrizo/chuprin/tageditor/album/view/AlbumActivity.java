/*
 * Album detail screen: shows the album name, artists, year, song count and cover art, lists the
 * album's songs, and offers batch actions through a floating action menu. The presenter comes from
 * a per-screen component keyed by the album id in the launching intent; it reloads info and songs
 * on every resume and calls back through the AlbumView setters. When the cover art loads, its
 * extracted color drives animated toolbar, scrim and text colors. Large screens (tablet or
 * landscape) also get a blurred backdrop, and landscape adds a right-hand toolbar whose layout is
 * adjusted once the song list is laid out.
 */
package com.evrizo.chuprin.tageditor.album.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.g_2;
import com.github.clans.fab.FloatingActionMenu;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.TagEditorApplication;
import com.evrizo.chuprin.tageditor.album.AlbumModule;
import com.evrizo.chuprin.tageditor.album.AlbumPresenterComponent;
import com.evrizo.chuprin.tageditor.album.presenter.AlbumPresenter;
import com.evrizo.chuprin.tageditor.album.view.adapter.AlbumSongsAdapter;
import com.evrizo.chuprin.tageditor.common.glide.AlbumArtDecoder;
import com.evrizo.chuprin.tageditor.common.glide.AlbumArtLoader;
import com.evrizo.chuprin.tageditor.common.glide.AlbumArtTarget;
import com.evrizo.chuprin.tageditor.common.mvp.model.AlbumMediaModel;
import com.evrizo.chuprin.tageditor.common.mvp.model.media.local.entity.Song;
import com.evrizo.chuprin.tageditor.common.mvp.view.BaseMvpActivity;
import com.evrizo.chuprin.tageditor.common.utils.Analytics;
import com.evrizo.chuprin.tageditor.common.utils.MessageUtils;
import com.evrizo.chuprin.tageditor.common.utils.ThemeUtils;
import com.evrizo.chuprin.tageditor.common.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class AlbumActivity extends BaseMvpActivity<AlbumPresenter> implements AlbumView {

    @Inject AlbumPresenter presenter;
    @Inject AlbumMediaModel mediaModel;
    @BindView(R.id.fabMenu) FloatingActionMenu fabMenu;
    @BindView(R.id.blurredImageView) ImageView blurredImageView;
    @BindView(R.id.toolbarRight) Toolbar toolbarRight;
    @BindView(R.id.albumArt) ImageView albumArtImageView;
    @BindView(R.id.albumName) TextView albumNameTextView;
    @BindView(R.id.artistName) TextView artistNameTextView;
    @BindView(R.id.releaseYear) TextView yearTextView;
    @BindView(R.id.numberOfSongs) TextView songsCountTextView;
    @BindView(R.id.textBlock) RelativeLayout textBlock;
    @BindView(R.id.content) LinearLayout content;
    @BindView(R.id.collapsing_toolbar) CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.appBarPortrait) AppBarLayout appBarPortrait;
    @BindView(R.id.appBarRight) AppBarLayout appBarRight;
    @BindView(R.id.albumArtist) TextView albumArtistTextView;
    @BindView(R.id.albumArtistLabel) TextView albumArtistLabel;
    @BindView(R.id.artistLabel) TextView artistLabel;
    private AlbumSongsAdapter songsAdapter;
    /**
     * Theme color, used as the fallback album color when album coloring is off or the art fails to
     * load.
     */
    private int textColor;
    private int backgroundColor;
    /**
     * True on tablets or in landscape; it picks the request variant in loadAlbumArt and turns on
     * the blurred backdrop.
     */
    private boolean isLargeScreen;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_album;
    }

    @Override
    public void handleBackPress() {
        // A back press first closes an open numerating dialog and goes no further; only when no
        // dialog was dismissed does the base handling run.
        boolean dialogDismissed = NumeratingDialog.dismissIfShowing(this);
        if (!dialogDismissed) {
            super.handleBackPress();
        }
    }

    @Override
    public Object createScreenComponent() {
        // Falls back to -1 when the intent has no album id; the module gets that id and null as
        // its second argument.
        int albumId = getIntent()
                .getIntExtra("bundle_album_id", -1);
        return TagEditorApplication.getAppComponent()
                .plus(new AlbumModule(albumId, null));
    }

    @Override
    public Class<?> getPresenterClass() {
        return AlbumPresenterComponent.class;
    }

    @Override
    public void onBackPressed() {
        // The floating action menu gets the first chance to take the back press when its check
        // passes; otherwise normal back handling leaves the screen.
        if (fabMenu.b()) {
            fabMenu.c(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first, because every init step below touches bound views.
        ButterKnife.bind(this);
        initColors();
        initToolbar();
        initAppBar();
        initRecyclerView();
        // On Lollipop and later the enter transition is held back; AlbumArtViewTarget calls
        // ViewUtils.startPostponedTransition in both its success and failure callbacks, so a
        // failed load still releases it.
        if (ViewUtils.isLollipop()) {
            a(new TransitionCallback());
            postponeEnterTransition();
        }
        if (savedInstanceState == null) {
            Analytics.logScreen("Album");
        }
    }

    private void initColors() {
        isLargeScreen = ViewUtils.isTablet(this) ||
                ViewUtils.isLandscape(this);
        textColor = ThemeUtils.getThemeColor(this);
        backgroundColor = ThemeUtils.getBackgroundColor(this);
        collapsingToolbar.setContentScrimColor(backgroundColor);
        collapsingToolbar.setBackgroundColor(backgroundColor);
        // The portrait app bar is null-checked, as toolbarRight and appBarRight are elsewhere,
        // because not every layout is assumed to contain it.
        if (appBarPortrait != null) {
            appBarPortrait.setBackgroundColor(backgroundColor);
        }
        // close the FAB menu on a touch outside of it
        fabMenu.setClosedOnTouchOutside(true);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().b(true);
        }
        // The collapsing-toolbar title is turned off; setAlbumName puts the album name on the
        // action bar instead.
        collapsingToolbar.setTitleEnabled(false);
        if (ViewUtils.isLandscape(this)) {
            if (toolbarRight != null) {
                toolbarRight.setTitle(R.string.songs);
            }
        }
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off so the enclosing NestedScrollView does the scrolling instead of
        // the list.
        recyclerView.setNestedScrollingEnabled(false);
        songsAdapter = new AlbumSongsAdapter();
        songsAdapter.setSongClickListener(new AlbumSongsListener(this));
        recyclerView.setAdapter(songsAdapter);
        NestedScrollView nestedScrollView =
                ButterKnife.findById(this, R.id.nestedScrollView);
        if (nestedScrollView != null) {
            nestedScrollView.b(0, 0);
        }
    }

    private void initAppBar() {
        // in portrait the app bar height is the screen height minus a 2.5th of it
        if (!ViewUtils.isLandscape(this) && appBarPortrait != null) {
            // Example: on a screen 1000 px tall, 1000 / 2.5 = 400, so the app bar gets 600 px. The
            // subtraction is done in double and then truncated to int.
            int height = getResources().getDisplayMetrics().heightPixels;
            CoordinatorLayout.LayoutParams params =
                    new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT,
                            (int) ((int) (height) -  (height) / 2.5));
            appBarPortrait.setLayoutParams(params);
        }
    }

    @OnClick void onEditTagsClicked() {
        presenter.editTags();
    }

    @OnClick void onNumerateClicked() {
        presenter.numerate();
    }

    @OnClick void onSearchClicked() {
        // Search and rename each hand the presenter a new list built from the adapter's songs, so
        // later changes to the adapter's list do not alter what the presenter got.
        presenter.searchTags(new ArrayList<>(songsAdapter.getSongs()));
    }

    @OnClick void onRenameClicked() {
        presenter.renameSongs(new ArrayList<>(songsAdapter.getSongs()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Info and songs are reloaded on every resume, so changes made on other screens appear on
        // return.
        presenter.loadAlbumInfo();
        presenter.loadSongs();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_album, menu);
        ViewUtils.tintMenuIcons(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            // Home calls the superclass back handling directly and skips this class's
            // floating-menu check in onBackPressed.
            super.onBackPressed();
        } else if (item.getItemId() == R.id.menu_action_batch_delete) {
            presenter.deleteSongs();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setAlbumName(String name) {
        albumNameTextView.setText(name);
        if (getSupportActionBar() != null) {
            getSupportActionBar().a(name);
        }
    }

    @Override
    public void setArtistName(String name) {
        artistNameTextView.setText(name);
    }

    @Override
    public void hideAlbumArtist() {
        albumArtistTextView.setVisibility(View.GONE);
        albumArtistLabel.setVisibility(View.GONE);
        artistLabel.setVisibility(View.GONE);
    }

    @Override
    public void setAlbumArtist(String artist) {
        albumArtistTextView.setText(artist);
    }

    @Override
    public void setYear(String year) {
        yearTextView.setText(year);
    }

    @Override
    public void setSongsCount(String songOf) {
        // Layouts with a count text view show it there; otherwise it becomes the right toolbar's
        // title, and with neither view present nothing is shown.
        if (songsCountTextView != null) {
            songsCountTextView.setText(songOf);
        } else if (toolbarRight != null) {
            toolbarRight.setTitle(songOf);
        }
    }

    @Override
    public void showSongs(List<Song> songList) {
        songsAdapter.setSongs(songList);
        // In landscape, a one-shot layout listener adjusts the right toolbar once the new rows
        // have been measured.
        if (ViewUtils.isLandscape(this)) {
            ViewTreeObserver obs = recyclerView.getViewTreeObserver();
            ToolbarMarginAdjuster listener = new ToolbarMarginAdjuster(songList.size());
            obs.addOnGlobalLayoutListener(listener.createListener());
        }
    }

    @Override
    public void showNumerateDialog(List<Integer> positions) {
        NumeratingDialog.show(this, positions);
    }

    @Override
    public void loadAlbumArt(Uri uri, String resultantPathSignature) {
        // Builds a request for the URI that goes through AlbumArtLoader and AlbumArtDecoder,
        // passes resultantPathSignature into the request and uses the large album placeholder; one
        // step then differs by isLargeScreen, and the result goes to AlbumArtViewTarget, which
        // drives the coloring.
        com.bumptech.glide.a_2 request = g_2.a(this)
                .a(uri)
                .j()
                .a(new AlbumArtLoader(getApplicationContext()), AlbumArtDecoder.class)
                .a(new com.bumptech.glide.h.b_2(resultantPathSignature))
                .a(com.bumptech.glide.load.engine.b_2.NONE)
                .c()
                .c((R.drawable.ic_album_placeholder_big));
        if (isLargeScreen) {
            request.b();
        } else {
            request.a();
        }
        request.a(new AlbumArtViewTarget(albumArtImageView));
    }

    final void updateCollapsingColors(int colorWithAlpha, ValueAnimator animation) {
        // Applies one color to the content scrim, the status-bar scrim and the text block.
        collapsingToolbar.setContentScrimColor(colorWithAlpha);
        collapsingToolbar.setStatusBarScrimColor(colorWithAlpha);
        textBlock.setBackgroundColor(colorWithAlpha);
    }

    final void updateToolbarRight(int colorWithAlpha, int titleColor, ValueAnimator a) {
        // Landscape counterpart: the same color goes to the right toolbar, its app bar and the
        // text block, and the title gets the contrast text color.
        toolbarRight.setBackgroundColor(colorWithAlpha);
        toolbarRight.setTitleTextColor(titleColor);
        appBarRight.setBackgroundColor(colorWithAlpha);
        textBlock.setBackgroundColor(colorWithAlpha);
    }

    private void animateToolbarColors(int toColor, int titleColor) {
        // In portrait only the expanded title color changes. In landscape, with both right-hand
        // views present, the color animates from the AlbumArtTarget default to toColor.
        collapsingToolbar.setExpandedTitleColor(titleColor);
        if (ViewUtils.isLandscape(this)) {
            if (toolbarRight == null || appBarRight == null) {
                return;
            }
            int from = AlbumArtTarget.getDefaultColor();
            ValueAnimator animation = ValueAnimator.ofObject(new ArgbEvaluator(), from, toColor);
            animation.addUpdateListener(new AlbumToolbarAnimListener(this, toColor, titleColor));
            animation.start();
        }
    }

    final void showSongOptions(View anchor, Song song) {
        MessageUtils.openSong(this, song.getId(), song.getPath(), null, false);
    }

    private void applyAlbumColor(int albumColor) {

        // Every album text view gets a text color picked for contrast with the album color. Both
        // color animations start from the AlbumArtTarget default, and the main toolbar's title and
        // icons are then tinted with the same contrast color.
        int newTextColor = ThemeUtils.getContrastTextColor(this, albumColor);
        albumNameTextView.setTextColor(newTextColor);
        artistNameTextView.setTextColor(newTextColor);
        yearTextView.setTextColor(newTextColor);
        albumArtistTextView.setTextColor(newTextColor);
        artistLabel.setTextColor(newTextColor);
        albumArtistLabel.setTextColor(newTextColor);

        //========================================================
        // Collapsing toolbar colors
        //========================================================
        int colorFrom = AlbumArtTarget.getDefaultColor();
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, albumColor);
        colorAnimation.addUpdateListener(new AlbumColorAnimListener(this, albumColor));
        colorAnimation.start();

        //========================================================
        // Toolbar colors for right layout
        //========================================================
        animateToolbarColors(albumColor, newTextColor);

        //========================================================
        // Toolbar colors
        //========================================================
        applyToolbarColor(newTextColor);
    }

    private void applyToolbarColor(int newTextColor) {
        toolbar.setTitleTextColor(newTextColor);
        ViewUtils.setOverflowIconColor(toolbar, newTextColor);
        ViewUtils.setNavigationIconColor(toolbar, newTextColor);
    }

    private class AlbumArtViewTarget extends AlbumArtTarget {
        AlbumArtViewTarget(ImageView imageView) {
            super(imageView);
        }

        @Override
        public void onColorExtracted(int color) {
            // fall back to the default color when album coloring is off
            if (!mediaModel.isAlbumColoringEnabled()) {
                color = textColor;
            }
            applyAlbumColor(color);
        }

        @Override
        public void a(AlbumArtDecoder resource,
                                    com.bumptech.glide.g.a.c_2<? super AlbumArtDecoder> glideAnimation) {
            // The base target handles the loaded resource first, then the held-back transition is
            // released; only large screens blur the bitmap into the backdrop image.
            super.a(resource, glideAnimation);
            ViewUtils.startPostponedTransition(AlbumActivity.this, albumArtImageView);
            if (isLargeScreen) {
                Bitmap blurredArt = ViewUtils
                        .blur(resource.getBitmap(), AlbumActivity.this);
                blurredImageView.setImageBitmap(blurredArt);
            }
        }

        @Override
        public void a(Exception e, Drawable errorDrawable) {
            // On failure the transition is still released and the theme color is applied, so the
            // screen is colored even without art.
            super.a(e, errorDrawable);
            ViewUtils.startPostponedTransition(AlbumActivity.this, albumArtImageView);
            applyAlbumColor(textColor);
        }
    }

    /**
     * Holds the song count for the listener it builds, which decides whether the right toolbar
     * snaps, depending on whether the whole list fits below the app bar.
     */
    private class ToolbarMarginAdjuster {
        private final int songCount;

        ToolbarMarginAdjuster(int songCount) {
            this.songCount = songCount;
        }

        ViewTreeObserver.OnGlobalLayoutListener createListener() {
            return new ViewTreeObserver.OnGlobalLayoutListener() {
                private void resizeToolbarRight() {
                    if (appBarRight == null || toolbarRight == null) {
                        return;
                    }
                    int songsHeight = measureSongsHeight();
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int windowHeight = metrics.heightPixels;
                    int appBarHeight = appBarRight.getMeasuredHeight();
                    AppBarLayout.LayoutParams params = new AppBarLayout.LayoutParams(
                            AppBarLayout.LayoutParams.MATCH_PARENT,
                            AppBarLayout.LayoutParams.WRAP_CONTENT
                    );
                    // Example: 12 songs with 72 px rows need 864 px; in a 1080 px window under a
                    // 200 px app bar, 864 <= 880, so the toolbar gets the snap flag. A longer list
                    // keeps no scroll flags.
                    if (songsHeight <= windowHeight - appBarHeight) {
                        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
                    }
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        // 60 is in raw pixels, not dp, and is only applied on Lollipop and later.
                        params.topMargin = 60;
                    }
                    toolbarRight.setLayoutParams(params);
                }

                private int measureSongsHeight() {
                    // Takes the first row's height for every row; it returns 0 when there are no
                    // songs or no row has been laid out yet, and then the snap branch is taken
                    // whenever the window is at least as tall as the app bar.
                    return songCount > 0 && recyclerView != null &&
                            recyclerView.getChildAt(0) != null ?
                            songCount * recyclerView.getChildAt(0).getHeight() : 0;
                }

                @Override
                public void onGlobalLayout() {
                    // The listener removes itself after its first callback, so the adjustment runs
                    // once for each showSongs call.
                    resizeToolbarRight();
                    recyclerView.getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this);
                }
            };
        }
    }

    /**
     * Keeps the song list hidden while the shared-element transition runs, then fades it back in.
     */
    private class TransitionCallback extends SharedElementCallback {

        @Override
        public void a(List<String> names, List<View> sharedElements, List<View> sharedElementSnapshots) {
            // Besides hiding the content, alpha is set to 0 so the later fade starts from fully
            // transparent.
            content.setVisibility(View.INVISIBLE);
            content.setAlpha(0);
        }

        @Override
        public void a(List<String> names, Map<String, View> sharedElements) {
            super.a(names, sharedElements);
            content.setVisibility(View.INVISIBLE);
        }

        @Override
        public void b(List<String> names, List<View> sharedElements, List<View> sharedElementSnapshots) {
            content.setVisibility(View.VISIBLE);
            // The content is made visible at once, then fades to full opacity after a 300 ms delay
            // over 250 ms.
            content.animate().alpha(1).setStartDelay(300).setDuration(250).start();
        }
    }
}
