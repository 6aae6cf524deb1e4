/*
 * Shows one album as an MVP view: the presenter calls the AlbumView methods to fill in the album
 * art, album info, artist and song list, and the floating action buttons and list taps are passed
 * back to the presenter. createComponent builds the album component from the intent extras, and
 * the @Inject fields belong to that graph. onCreate first sets up the buttons, toolbar, sizes and
 * list, then stores the theme colour in backgroundColor. Album art loads through Glide with a
 * palette transcoder, and AlbumPaletteTarget animates the header colours from the theme colour to
 * the art's palette colour. The navigator is attached in onResumeFragments and removed in onPause.
 */
package com.evrizo.chuprin.tageditor.app.album.view

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v7.widget.LinearLayoutManager
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.signature.StringSignature
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.TagEditorApplication
import com.evrizo.chuprin.tageditor.app.album.AlbumPresenter
import com.evrizo.chuprin.tageditor.app.album.di.AlbumComponent
import com.evrizo.chuprin.tageditor.app.album.di.AlbumParams
import com.evrizo.chuprin.tageditor.app.album.view.adapter.AlbumSongsAdapter
import com.evrizo.chuprin.tageditor.app.common.TagPermissionDelegate
import com.evrizo.chuprin.tageditor.app.common.ViewPreferences
import com.evrizo.chuprin.tageditor.app.common.glide.PaletteBitmap
import com.evrizo.chuprin.tageditor.app.common.glide.PaletteBitmapTarget
import com.evrizo.chuprin.tageditor.app.common.glide.PaletteBitmapTranscoder
import com.evrizo.chuprin.tageditor.app.common.navigation.AppNavigator
import com.evrizo.chuprin.tageditor.app.common.utils.blurBitmap
import com.evrizo.chuprin.tageditor.app.common.utils.getIconColor
import com.evrizo.chuprin.tageditor.app.common.utils.getTextColorForBackground
import com.evrizo.chuprin.tageditor.app.common.utils.getThemeAttrColor
import com.evrizo.chuprin.tageditor.app.common.utils.isLandscape
import com.evrizo.chuprin.tageditor.app.common.utils.isTablet
import com.evrizo.chuprin.tageditor.app.common.utils.setNavigationIconTint
import com.evrizo.chuprin.tageditor.app.common.utils.setOverflowTint
import com.evrizo.chuprin.tageditor.app.common.view.NewMvpColorfulMvpActivity
import com.evrizo.chuprin.tageditor.app.common.view.adapter.BaseAdapter
import com.evrizo.chuprin.tageditor.app.getDrawableCompat
import com.evrizo.chuprin.tageditor.app.onClick
import com.evrizo.chuprin.tageditor.app.onGlobalLayout
import com.evrizo.chuprin.tageditor.domain.entity.Song
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_album.*
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.NavigatorHolder

class AlbumActivity : NewMvpColorfulMvpActivity<AlbumPresenter>(), AlbumView {

    /**
     * Read only when the art finishes loading, to decide whether the palette colour replaces the
     * theme colour.
     */
    @Inject lateinit var viewPreferences : ViewPreferences

    @Inject lateinit var navigatorHolder: NavigatorHolder

    /**
     * Turns the loaded image into a PaletteBitmap, so the target gets both the bitmap and a
     * colour.
     */
    @Inject lateinit var paletteBitmapTranscoder: PaletteBitmapTranscoder

    private lateinit var navigator: Navigator

    @Inject
    lateinit var presenter: AlbumPresenter

    /**
     * Built on first use by showAlbumArt, and tinted with the icon colour so it matches the other
     * icons.
     */
    private val tintedErrorImg by lazy {
        val drawable = getDrawableCompat(this, R.drawable.ic_album_white)
        drawable.setColorFilter(getIconColor(this), PorterDuff.Mode.SRC_ATOP)
        drawable
    }

    private val albumSongsAdapter = AlbumSongsAdapter()

    private lateinit var permissionDelegate: TagPermissionDelegate

    /**
     * Computed in setupFabs. Until then it stays false, and showAlbumArt and AlbumPaletteTarget
     * read it.
     */
    private var isTabletOrLandscape = false

    /**
     * Stays 0 until onCreate reads the theme colour. It is never updated after an animation, so
     * every colour animation starts from the theme colour.
     */
    private var backgroundColor = 0

    /**
     * Animates the text block and both toolbar scrims over 300 ms. The toolbar icon tint is not
     * animated: it is computed once from the final colour and applied right away.
     */
    private fun animateColors(endColor : Int) {

        val colorAnimation = ValueAnimator
                .ofObject(ArgbEvaluator(), backgroundColor, endColor)
        colorAnimation.duration = 300

        colorAnimation.addUpdateListener { animator ->
            val color : Int = animator.animatedValue as Int
            textBlock.setBackgroundColor( color )
            collapsingToolbar.setContentScrimColor(color)
            collapsingToolbar.setStatusBarScrimColor(color)
        }

        colorAnimation.start()

        animateLandscapeColors(endColor)

        val textColor = getTextColorForBackground(this, endColor)

        toolbar.setNavigationIconTint(textColor)
        toolbar.setOverflowTint(textColor)

    }

    private fun animateLandscapeColors(endColor : Int) {
        // The right-hand landscape views are absent from other layouts
        if (landToolbarRight == null || landAppBarRight == null) {
            return
        }

        // No duration is set on this animator. It writes the text block colour too, in step with
        // the animator in animateColors.
        val colorAnimation = ValueAnimator
                .ofObject(ArgbEvaluator(), backgroundColor, endColor)

        colorAnimation.addUpdateListener { animator ->
            val color : Int = animator.animatedValue as Int
            landToolbarRight.setBackgroundColor( color )
            landAppBarRight.setBackgroundColor( color )
            textBlock.setBackgroundColor( color )
        }

        colorAnimation.start()
    }

    private fun setupFabs() {

        isTabletOrLandscape = isTablet(this) || isLandscape(this)

        fabMenu.setClosedOnTouchOutside(true)

        fabActionEditTags.onClick(presenter::onEditTagsClicked)
        fabActionDelete.onClick(presenter::onDeleteAlbumClicked)
        fabActionNumerate.onClick(presenter::onNumerateClicked)
        // Sends the adapter's current list, so the rename acts on the songs shown at click time.
        fabActionRename.onClick { presenter.onRenameClicked(albumSongsAdapter.data) }

    }

    private fun setupToolbar() {

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Sets a fixed title that showAlbumInfo later replaces with the song count when
        // songsCountTextView is missing.
        if (landToolbarRight != null) landToolbarRight.setTitle(R.string.songs)

        // Turning off the collapsing title lets the action bar title set in showAlbumInfo show the
        // album name.
        collapsingToolbar.isTitleEnabled = false

    }

    private fun setupRecyclerView() {

        albumSongsAdapter.setOnItemClickListener(object: BaseAdapter.ItemClickListener<Song> {
            override fun onItemClick(view: View, item: Song) {
                presenter.onSongClicked(item)
            }
        })

        recyclerView.layoutManager = LinearLayoutManager(this)
        // Nested scrolling is off, so the enclosing scroll container, where the layout has one,
        // does the scrolling.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = albumSongsAdapter

        if(nestedScrollView != null) {
            nestedScrollView.c(0,0)
        }

    }

    /**
     * In portrait, sets the app bar to the screen height minus screenHeight / 2.5. For example,
     * 1920 px gives 1920 − 768 = 1152 px. The return inside let leaves the whole method, so
     * landscape keeps the layout's size, and a layout without appBar is skipped.
     */
    private fun setAlbumArtSize() {

        appBar?.let {

            if (isLandscape(this)) return

            val screenHeight = resources.displayMetrics.heightPixels.toDouble()
            val albumArtHeight = screenHeight / 2.5

            appBar.layoutParams = CoordinatorLayout.LayoutParams(MATCH_PARENT, (screenHeight - albumArtHeight).toInt())

        }

    }

    /**
     * Called by Glide when the request from showAlbumArt completes. The super call comes first,
     * and then this target adds the blur and the colour animation.
     */
    private inner class AlbumPaletteTarget(imageView: ImageView) : PaletteBitmapTarget(imageView) {
        override fun onResourceReady(resource: PaletteBitmap, glideAnimation: GlideAnimation<in PaletteBitmap>?) {
            super.onResourceReady(resource, glideAnimation)

            if (isTabletOrLandscape) {
                val blurredBitmap = blurBitmap(resource.bitmap, this@AlbumActivity)
                blurredImageView.setImageBitmap(blurredBitmap)
            }

            // With album colour turned off, the animation runs from the theme colour to itself,
            // but the toolbar icons are still tinted for that colour.
            animateColors( if (viewPreferences.isAlbumColorEnabled()) resource.color else backgroundColor )
        }

        override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
            super.onLoadFailed(e, errorDrawable)
            // On failure the colours stay on the theme colour, and the icon tint is still set.
            animateColors(backgroundColor)
        }

    }

    /**
     * Disk caching is off, and albumSignature is part of Glide's cache key, so a new signature
     * forces a fresh load instead of an older in-memory image.
     */
    override fun showAlbumArt(albumArt: Uri, albumSignature : String) {

        val requestBuilder = Glide.with(this)
            .load(albumArt)
            .h()
            .transcode(paletteBitmapTranscoder, PaletteBitmap::class.java)
            .signature(StringSignature(albumSignature))
            .a(R.anim.fade_in_300)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .a(tintedErrorImg)

        if (isTabletOrLandscape) {
            requestBuilder.b()
        } else {
            requestBuilder.a()
        }

        requestBuilder.into(AlbumPaletteTarget(albumArtImageView))

    }

    override fun showAlbumArtist(albumArtist: String) {
        albumArtistTextView.text = albumArtist
    }

    override fun hideAlbumArtist() {
        albumArtistTextView.visibility = View.GONE
        albumArtistLabel.visibility = View.GONE
        artistLabel.visibility = View.GONE
    }

    override fun showAlbumInfo(albumName: String, artist: String, songsCount: String, year: String) {

        yearTextView.text = year
        artistNameTextView.text = artist
        albumNameTextView.text = albumName

        // Layouts without the count view put the count in the right-hand landscape toolbar title
        // instead.
        if (songsCountTextView != null) songsCountTextView.text = songsCount
        else landToolbarRight?.title = songsCount

        supportActionBar?.title = albumName

    }

    override fun createComponent(): Any {
        val intentExtras = requireIntentExtras()
        val params = AlbumParams(intentExtras)
        return TagEditorApplication.appComponent.plus(params)
    }

    override fun componentClass(): Class<*> {
        return AlbumComponent::class.java
    }


    /**
     * The data is always set on the adapter. The landscape toolbar adjustment below runs only in
     * landscape.
     */
    override fun showAlbumSongs(songs: List<Song>) {

        albumSongsAdapter.setData(songs)

        if (!isLandscape(this)) return

        val songsCount = songs.size

        recyclerView.onGlobalLayout { // adjusts the landscape toolbar once the list is laid out

            val firstSong = recyclerView?.getChildAt(0) ?: return@onGlobalLayout //layout is not ready
            if (landAppBarRight == null) return@onGlobalLayout //app bars are not ready
            if (landToolbarRight == null) return@onGlobalLayout

            // Estimates the list height from the first row's height. For example, 4 rows of 150 px
            // give 600. With a 1080 px screen and a 200 px app bar, 600 ≤ 880, so the scroll flag
            // is set. With 12 rows, 1800 > 880, so it is not.
            val songsHeight = if (songsCount > 0) songsCount * firstSong.height else 0

            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            val screenHeight = metrics.heightPixels
            val appBarHeight = landAppBarRight.measuredHeight

            // New layout params are built each time, so the flag is only present when the list
            // fits within the space left.
            val params = AppBarLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)

            if (songsHeight <= screenHeight - appBarHeight) {
                params.setScrollFlags(16)
            }

            params.topMargin = 60

            landToolbarRight.layoutParams = params

        }

    }

    override fun onPause() {
        super.onPause()
        // Detaching here means navigation commands reach this activity only between
        // onResumeFragments and onPause.
        navigatorHolder.removeNavigator()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        navigatorHolder.setNavigator(navigator)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // Home closes the activity, and the result of super is still returned for every item.
            android.R.id.home -> finish()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result, whatever its request code, goes to the permission delegate. The delegate
        // is created in onCreate, so it must exist before any result arrives.
        permissionDelegate.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setupFabs must run before any art loads, because it sets isTabletOrLandscape, which the
        // load and the target read.
        setupFabs()
        setupToolbar()
        setAlbumArtSize()
        setupRecyclerView()

        navigator = AppNavigator(this)

        permissionDelegate = TagPermissionDelegate(this)


        // Read after the setup calls. Any colour animation started before this point would begin
        // from 0.
        backgroundColor = getThemeAttrColor(this)
        content.alpha = 0f
        // The content starts transparent and fades in over 300 ms after a 300 ms delay.
        content.animate().alpha(1f).setStartDelay(300).setDuration(300).start()

    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_album
    }

    override fun onBackPressed() {
        //If fab menu is open, close it (with animation) instead of just closing the activity
        if (fabMenu.b()) {
            fabMenu.c(true)
        } else {
            super.onBackPressed()
        }
    }
}
