/*
 * Shows an editable lyrics field filled from the fragment's arguments, focuses it and raises the
 * soft keyboard, and wires a back button and a save button. Back hides the keyboard and navigates
 * up. Save compares the edited text with the original lyrics and, only when they differ, passes
 * the text to a LyricsListener taken from the target or parent fragment, then navigates up.
 */
package com.evrizo.chuprin.tageditor.app.track.view.lyrics

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.textfield.TextInputEditText
import com.evrizo.chuprin.tageditor.R
import app.tageditor.support.BaseFragment
import app.tageditor.support.TrackLyricsArgs
import app.tageditor.support.hideKeyboard
import app.tageditor.support.inputMethodManager

internal class TrackLyricsEditingFragment : BaseFragment(R.layout.fragment_edit_track_lyrics) {

    // Arguments are stored in the bundle under the fragment's class name.
    private val args: TrackLyricsArgs by lazy(LazyThreadSafetyMode.NONE) {
        // Read lazily on first use. A missing parcel throws IllegalArgumentException, so the
        // fragment must be created with this key set.
        arguments?.getParcelable<TrackLyricsArgs>(javaClass.name + "_FRAGMENT_ARG_KEY")
            ?: throw IllegalArgumentException("${TrackLyricsArgs::class.java.simpleName} not found in bundle")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Filled only on first creation; after recreation the field restores its own text, and
        // setting it again would overwrite the user's edits.
        if (savedInstanceState == null) {
            requireView().findViewById<TextInputEditText>(R.id.editText).setText(args.lyrics)
        }
        requireView().findViewById<AppCompatImageView>(R.id.backImageView).apply {
            setOnClickListener(BackClickListener(this, this@TrackLyricsEditingFragment))
        }
        requireView().findViewById<AppCompatImageView>(R.id.saveImageView).apply {
            setOnClickListener(SaveClickListener(this, this@TrackLyricsEditingFragment))
        }

        // Posted so the focus and keyboard request run once the view is attached; the view may be
        // gone by then, hence the null-safe lookups.
        view.post {
            val editText = this@TrackLyricsEditingFragment.view?.findViewById<EditText>(R.id.editText)
            editText?.requestFocus()
            inputMethodManager(this)?.showSoftInput(editText, DEFAULT_FLAGS)
        }
    }

    interface LyricsListener {

        fun onLyricsChanged(lyrics: String?)
    }

    private class BackClickListener(
        private val view: View,
        private val fragment: TrackLyricsEditingFragment,
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            view.hideKeyboard()
            NavHostFragment.findNavController(fragment).navigateUp()
        }
    }

    private class SaveClickListener(
        private val view: View,
        private val fragment: TrackLyricsEditingFragment,
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            view.hideKeyboard()
            val text =
                fragment.requireView().findViewById<TextInputEditText>(R.id.editText).text
                    ?.toString().orEmpty()
            // A null field becomes "" through orEmpty, so a null original always counts as a
            // change. If the text is unchanged, only the keyboard hides and the screen stays open.
            if (fragment.args.lyrics != text) {
                // The target (the track screen sets itself) or else the parent fragment gets the
                // change; if neither implements LyricsListener, it is dropped, but the screen
                // still closes.
                @Suppress("DEPRECATION")
                val listener = (fragment.targetFragment ?: fragment.parentFragment) as? LyricsListener
                listener?.onLyricsChanged(text)
                NavHostFragment.findNavController(fragment).navigateUp()
            }
        }
    }

    companion object {
        /**
         * Zero passes no extra flags to showSoftInput.
         */
        const val DEFAULT_FLAGS = 0
    }
}
