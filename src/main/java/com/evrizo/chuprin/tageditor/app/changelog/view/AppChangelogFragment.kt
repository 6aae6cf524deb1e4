/*
 * Shows a changelog screen built from a ChangelogArgs parcelable passed in the fragment's
 * arguments. onCreate runs initFragmentArgs first, and onViewCreated then wires the back button,
 * sets up nested scrolling and fills the text and icon from the lazily read arguments.
 */
package com.evrizo.chuprin.tageditor.app.changelog.view

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import com.evrizo.chuprin.tageditor.R
import app.tageditor.support.BaseFragment
import app.tageditor.support.ChangelogArgs
import app.tageditor.support.ViewHelper
import app.tageditor.support.classNotFoundMessage
import app.tageditor.support.getParcelableArg
import app.tageditor.support.initFragmentArgs
import app.tageditor.support.resolveText
import app.tageditor.support.setupNestedScroll

class AppChangelogFragment : BaseFragment(R.layout.fragment_app_changelog) {

    // Reads the changelog arguments from the fragment's bundle on first access
    private val argsLazy = lazy {
        val arguments = arguments
        val parcelable: Parcelable? = if (arguments != null) {
            // The class name and the key suffix are handed to getParcelableArg together with the
            // bundle.
            getParcelableArg(javaClass.name, "_FRAGMENT_ARG_KEY", arguments)
        } else {
            null
        }
        // A missing bundle and a missing parcelable both end here, so the screen throws
        // IllegalArgumentException rather than opening without arguments.
        if (parcelable == null) {
            val message = classNotFoundMessage(ChangelogArgs::class.java, StringBuilder(), " not found in bundle")
            throw IllegalArgumentException(message)
        }
        // If the stored parcelable is of another type, this cast throws ClassCastException.
        parcelable as ChangelogArgs
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initFragmentArgs()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<AppCompatImageView>(R.id.backImageView).setOnClickListener {
            ViewHelper.animateClick(it)
            navigateBack()
        }

        view.findViewById<NestedScrollView>(R.id.nestedScrollViewContainer).setupNestedScroll()

        // The first read of args runs the lazy block, and later reads reuse the cached value.
        val args by argsLazy
        view.findViewById<AppCompatTextView>(R.id.changelogTextView).text = args.text.resolveText()
        // closeIcon only changes the picture; the click still animates and calls navigateBack
        // either way.
        val icon = if (args.closeIcon) {
            R.drawable.ic_close
        } else {
            R.drawable.ic_arrow_back
        }
        view.findViewById<AppCompatImageView>(R.id.backImageView).setImageResource(icon)
    }
}
