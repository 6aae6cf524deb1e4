/*
 * Handles the back icon: it guards the icon against a double click, then asks the fragment to
 * navigate back.
 */
package com.evrizo.chuprin.tageditor.app.artist.info.view

import android.view.View
import app.tageditor.support.CoverArtHelper

internal class BackClickListener(
    private val view: View,
    private val fragment: ArtistInfoFragment
) : View.OnClickListener {

    override fun onClick(it: View) {
        CoverArtHelper.preventDoubleClick(view)

        fragment.navigateBack()
    }
}
