/*
 * Handles the full screen button on the cover art: it guards against a double click, then opens
 * the cover art image view full screen through the fragment's helper and view model.
 */
package com.evrizo.chuprin.tageditor.app.artist.info.view

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.evrizo.chuprin.tageditor.R
import app.tageditor.support.CoverArtHelper

internal class OpenFullScreenClickListener(
    private val view: View,
    private val fragment: ArtistInfoFragment
) : View.OnClickListener {

    override fun onClick(it: View) {
        CoverArtHelper.preventDoubleClick(view)

        fragment.coverArtHelper.openFullScreen(
            fragment.requireView().findViewById<AppCompatImageView>(R.id.coverArtImageView),
            fragment.viewModel
        )
    }
}
