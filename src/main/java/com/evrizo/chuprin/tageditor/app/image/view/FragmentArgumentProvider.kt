/*
 * Supplies the full-screen image arguments lazily. It reads a parcelable from the host fragment's
 * arguments, found by getParcelableArg using the fragment's class name and "_FRAGMENT_ARG_KEY".
 */
package com.evrizo.chuprin.tageditor.app.image.view

import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.tageditor.support.FullScreenImageArgs
import app.tageditor.support.classNotFoundMessage
import app.tageditor.support.getParcelableArg
import kotlin.jvm.internal.Lambda

class FragmentArgumentProvider(
  @JvmField val fragment: Fragment,
  @JvmField val hostFragment: Fragment
) : Lambda<Parcelable>(0), () -> Parcelable {
  override fun invoke(): Parcelable {
    val parcelable = hostFragment.arguments?.let {
        getParcelableArg(
            fragment.javaClass.name,
            "_FRAGMENT_ARG_KEY",
            it
        )
    }
    // Covers both a host with no arguments bundle and a bundle that lacks the entry. In either
    // case it throws an IllegalArgumentException that names FullScreenImageArgs instead of
    // returning null.
    if (parcelable == null) {
        val message = classNotFoundMessage(
            FullScreenImageArgs::class.java,
            StringBuilder(),
            " not found in bundle"
        )
        throw IllegalArgumentException(message.toString())
    }
    return parcelable
  }
}
