/*
 * Supplies the screen's ArtistInfoArgs from the owner's arguments, under a key made of the
 * fragment class name plus a suffix, and throws when the arguments or the entry are missing.
 */
package com.evrizo.chuprin.tageditor.app.artist.info.view

import androidx.fragment.app.Fragment
import app.tageditor.support.ArtistInfoArgs

internal class ArgumentLoader(
    private val fragment: Fragment,
    private val owner: Fragment
) : () -> ArtistInfoArgs {

    override fun invoke(): ArtistInfoArgs =
        owner.arguments?.getParcelable<ArtistInfoArgs>(fragment.javaClass.name + "_FRAGMENT_ARG_KEY")
            ?: throw IllegalArgumentException("${ArtistInfoArgs::class.java} not found in bundle")
}
