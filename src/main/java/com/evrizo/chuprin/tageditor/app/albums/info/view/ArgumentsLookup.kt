/*
 * Returns the album info arguments on demand by reading a parcelable from argsOwner's bundle under
 * a key derived from keyOwner's class.
 */
package com.evrizo.chuprin.tageditor.app.albums.info.view

import androidx.fragment.app.Fragment
import unnamed.AlbumInfoFragmentArgs

class ArgumentsLookup(
    val keyOwner: Fragment,
    val argsOwner: Fragment,
) : () -> AlbumInfoFragmentArgs {
    override fun invoke(): AlbumInfoFragmentArgs {
        val args = argsOwner.arguments
        // The key is keyOwner's runtime class name plus a fixed suffix; a missing bundle or entry
        // throws instead of returning null.
        return args?.getParcelable<AlbumInfoFragmentArgs>(keyOwner.javaClass.name + "_FRAGMENT_ARG_KEY")
            ?: throw IllegalArgumentException("${AlbumInfoFragmentArgs::class.java} not found in bundle")
    }
}
