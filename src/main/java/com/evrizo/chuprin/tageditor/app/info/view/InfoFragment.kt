/*
 * Shows a text passed in the fragment arguments inside a nested scroll view, with a back button.
 * The text is read lazily on first use in onViewCreated, and a back click hides the keyboard
 * before navigating up.
 */
package com.evrizo.chuprin.tageditor.app.info.view

import android.os.Bundle
import android.view.View
import com.evrizo.chuprin.tageditor.R
import app.core.BaseToolbarFragment
import app.core.ParcelableText
import app.core.hideKeyboard
import app.tageditor.support.setupNestedScroll
import kotlinx.android.synthetic.main.fragment_info.*

class InfoFragment : BaseToolbarFragment(R.layout.fragment_info) {

    // Arguments are stored in the bundle under "<fragment class name>_FRAGMENT_ARG_KEY"
    private val args: ParcelableText by lazy(LazyThreadSafetyMode.NONE) {
        // If the arguments bundle is missing or holds no value under this key, this throws
        // IllegalArgumentException instead of showing an empty screen.
        arguments?.getParcelable<ParcelableText>(javaClass.name + "_FRAGMENT_ARG_KEY")
            ?: throw IllegalArgumentException("${ParcelableText::class.java.simpleName} not found in bundle")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val backView: View = backImageView
        backView.setOnClickListener(BackClickListener(backView, this))
        nestedScrollView.setupNestedScroll()
        textView.text = args.text
    }

    private class BackClickListener(
        private val backView: View,
        private val fragment: InfoFragment
    ) : View.OnClickListener {
        /**
         * The keyboard is hidden first, and then the fragment navigates up.
         */
        override fun onClick(v: View?) {
            backView.hideKeyboard()
            fragment.navigateUp()
        }
    }
}
