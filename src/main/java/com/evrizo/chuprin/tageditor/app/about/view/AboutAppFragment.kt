/*
 * The about screen fills its version line from the package manager and builds one text row per
 * link cell, in list order, with each row's click going to a ClickListener built from that cell.
 * The help and changelog listeners and the link actions are all given this fragment. trackEvent
 * and openLinkPage dispatch a SocialNetworkEvent through the lazily built view model, and showText
 * and openUrl start a browser intent. Background work given to effectRunner is cleared in
 * onDestroyView.
 */
package com.evrizo.chuprin.tageditor.app.about.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.core.AboutAppAction
import app.core.AboutAppClickListener
import app.core.ChangelogClickListener
import app.core.AboutAppHeaderCell
import app.core.AboutAppTextCell
import app.core.AboutAppViewModel
import app.core.AboutVkLinkAction
import app.core.ChangelogRegistry
import app.core.ClickListener
import app.core.JsonMapSerializer
import app.core.OpenFacebookAction
import app.core.OpenForumLinkAction
import app.core.OpenTelegramAction
import app.core.PrivacyPolicyOpener
import app.core.SocialNetworkEvent
import app.tageditor.support.AppComponent
import app.tageditor.support.BaseFragment
import app.tageditor.support.LambdaViewModelFactory
import app.tageditor.support.ScreenEventLogger
import com.evrizo.chuprin.tageditor.R
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * The about screen, opened from Home's backdrop: the app's version, help and the changelog, rating
 * the app, the app's pages on social networks and the privacy policy (opened in the browser).
 */
class AboutAppFragment : BaseFragment(R.layout.fragment_about_app) {

    /**
     * This is built on first read with LazyThreadSafetyMode.NONE, so there is no locking. It needs
     * an attached activity and an AppComponent.Holder.instance set by the application class;
     * otherwise requireActivity or !! throws. ViewModelProvider keyed on this fragment hands back
     * an AboutAppViewModel it already stores, so the factory lambda runs only when none is stored
     * yet.
     */
    val viewModel: Lazy<AboutAppViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        val app = requireActivity().application
        val store = AppComponent.Holder.instance!!.preferenceStore()
        ViewModelProvider(this, LambdaViewModelFactory {
            AboutAppViewModel(ChangelogRegistry(app, store, JsonMapSerializer(Gson())))
        }).get(AboutAppViewModel::class.java)
    }

    /** Runs the screen's background work; it ends with the view. */
    val effectRunner = EffectRunner()

    /**
     * Reading viewModel.value creates the view model if this is its first use.
     */
    fun viewModel(): AboutAppViewModel = viewModel.value

    override fun onStart() {
        super.onStart()
        // This runs on every start, so coming back to the screen logs it again.
        ScreenEventLogger.logScreenEvent("about_app_screen")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<AppCompatImageView>(R.id.backImageView).setOnClickListener { navigateBack() }

        val context = requireContext()
        // versionName can be null, which is why header.version goes through orEmpty() before it is
        // formatted into the string.
        @Suppress("DEPRECATION")
        val header = AboutAppHeaderCell(context.packageManager.getPackageInfo(context.packageName, 0).versionName)
        view.findViewById<AppCompatTextView>(R.id.versionTextView).text =
            getString(R.string.about_app_version, header.version.orEmpty())

        val helpButton = view.findViewById<MaterialButton>(R.id.helpButton)
        helpButton.setOnClickListener(AboutAppClickListener(helpButton, this))
        val changelogButton = view.findViewById<MaterialButton>(R.id.changelogButton)
        changelogButton.setOnClickListener(ChangelogClickListener(changelogButton, this))

        val links = view.findViewById<LinearLayout>(R.id.linksLayout)
        // Rows appear in this list's order. Each row is inflated with attachToRoot false and then
        // added by hand, so it is attached exactly once.
        listOf(
            AboutAppTextCell(getString(R.string.about_app_rate), null, AboutAppAction(this)::invoke),
            AboutAppTextCell(getString(R.string.about_app_vk), null, AboutVkLinkAction(this)::invoke),
            AboutAppTextCell(getString(R.string.about_app_telegram), null, OpenTelegramAction(this)),
            AboutAppTextCell(getString(R.string.about_app_facebook), null, OpenFacebookAction(this)::invoke),
            AboutAppTextCell(getString(R.string.about_app_forum), null, OpenForumLinkAction(this)),
            AboutAppTextCell(getString(R.string.about_app_privacy_policy), null, PrivacyPolicyOpener(this))
        ).forEach { cell ->
            val row = LayoutInflater.from(context).inflate(R.layout.cell_about_app_text, links, false) as AppCompatTextView
            row.text = cell.text
            // Every cell here has a null icon, so this call leaves the row with no compound
            // drawables.
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(cell.icon, null, null, null)
            row.setOnClickListener(ClickListener(row, cell))
            links.addView(row)
        }
    }

    override fun onDestroyView() {
        // Clearing runs before super, while the view still exists. CompositeDisposable.clear
        // disposes the added effects but leaves the container usable, so a later view of this
        // fragment can dispatch again.
        effectRunner.clear()
        super.onDestroyView()
    }

    fun findNavController(): NavController = NavHostFragment.findNavController(this)

    /** The tapped button carries no shared element; the next screen opens without one. */
    fun onNavControllerMissing() {
        Timber.w("No navigation extras for the help screen")
    }

    fun onMissingExtras() {
        Timber.w("No navigation extras for the changelog screen")
    }

    /** Records that the user followed the link to [network]. */
    fun trackEvent(network: SocialNetworkEvent.Network) {
        viewModel().actions().dispatch(SocialNetworkEvent(network))
    }

    fun onLinkClicked(network: SocialNetworkEvent.Network) = trackEvent(network)

    /** Shows the page at [url] in the browser. */
    fun showText(url: String) = openUrl(url)

    /** Opens [url] in the browser; without one, says so. */
    fun openUrl(url: String) {
        try {
            // Uri.parse does not check the string. If no installed app handles the view intent,
            // ActivityNotFoundException is only logged, and the tap shows nothing.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "No browser for %s", url)
        }
    }

    /** The about screen's background work, disposed of with its view. */
    class EffectRunner {
        private val effects = CompositeDisposable()

        fun dispatch(effect: Disposable) {
            effects.add(effect)
        }

        /**
         * This uses clear rather than dispose, so the runner stays reusable for the fragment's
         * next view.
         */
        fun clear() = effects.clear()
    }

    companion object {
        /** Records that the user followed the link to [network] from [fragment]. */
        fun openLinkPage(fragment: AboutAppFragment, network: SocialNetworkEvent.Network) {
            // This takes the same path as trackEvent.
            fragment.onLinkClicked(network)
        }
    }
}
