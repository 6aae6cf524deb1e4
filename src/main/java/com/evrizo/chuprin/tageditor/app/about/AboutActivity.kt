/*
 * Shows an about screen with a toolbar and four clickable views that open web or store pages or a
 * translators dialog. onCreate lays out the screen, injects dependencies, then sets up the toolbar
 * and the click listeners. All clicks go to handleClick, which branches on the view id and records
 * an analytics event in three of its four branches.
 */
package com.evrizo.chuprin.tageditor.app.about

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.ClickListeners
import com.evrizo.chuprin.tageditor.app.TagEditorApplication
import com.evrizo.chuprin.tageditor.app.common.utils.ThemeUtils
import com.evrizo.chuprin.tageditor.app.common.utils.Toaster
import com.evrizo.chuprin.tageditor.domain.analytics.AnalyticsTracker
import com.evrizo.chuprin.tageditor.domain.analytics.events.AppEvents
import com.evrizo.chuprin.tageditor.domain.analytics.events.JoinGooglePlusEvent
import com.evrizo.chuprin.tageditor.domain.analytics.events.TranslateEvent
import javax.inject.Inject
import org.jetbrains.anko.browse
import org.polaric.colorful.ColorfulActivity

class AboutActivity : ColorfulActivity() {

    /**
     * Set by the inject call in onCreate; reading it earlier throws, because it is lateinit.
     */
    @Inject lateinit var analyticsTracker: AnalyticsTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Removes the translucent status bar flag from the window before the layout is set.
        window
                .clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        setContentView(R.layout.activity_about)
        // Runs before setListeners, so analyticsTracker is already set when any click reaches
        // handleClick.
        TagEditorApplication.component.inject(this)
        setupToolbar()
        setListeners()
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitleTextColor(Color.WHITE)
        setSupportActionBar(toolbar)
        val actionBar = g()
        // let skips this setup when the result is null.
        actionBar?.let {
            it.a(true)
            it.a("Release by Alex Sample")
        }
        Toaster.colorizeToolbar(toolbar, Color.WHITE)
    }

    private fun setListeners() {
        val divider = findViewById(R.id.divider) as View
        divider.setBackgroundColor(ThemeUtils.dividerColor(this))
        // The four views share one handler, which tells them apart only by view id.
        ClickListeners.setOnClick(findViewById(R.id.joinGooglePlus) as View, { view -> this.handleClick(view) })
        ClickListeners.setOnClick(findViewById(R.id.translateText) as View, { view -> this.handleClick(view) })
        ClickListeners.setOnClick(findViewById(R.id.translators) as View, { view -> this.handleClick(view) })
        ClickListeners.setOnClick(findViewById(R.id.rateBtn) as View, { view -> this.handleClick(view) })
    }

    private fun handleClick(view: View) {
        // An id that matches no branch does nothing.
        when (view.id) {
            R.id.translateText -> {
                browse("https://translate.example/collaboration/project?id=PROJECT_ID", true)
                analyticsTracker.track(TranslateEvent())
            }
            R.id.translators -> {
                val translatorsDialog = TranslatorsDialog()
                translatorsDialog.a(f(), TranslatorsDialog::class.java.simpleName)
            }
            R.id.rateBtn -> {
                val appPackageName = packageName
                browse("market://details?id=" + appPackageName)

                analyticsTracker.track(AppEvents.RateEvent())
            }
            R.id.joinGooglePlus -> {
                browse("https://community.example/join", true)
                analyticsTracker.track(JoinGooglePlusEvent())
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up button finishes the activity, but the item still goes to super, and that
            // result is returned.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
