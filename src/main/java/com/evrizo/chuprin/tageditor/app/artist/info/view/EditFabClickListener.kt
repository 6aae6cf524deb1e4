package com.evrizo.chuprin.tageditor.app.artist.info.view

import android.view.View
import com.evrizo.chuprin.tageditor.R
import app.tageditor.support.CoverArtHelper
import app.core.FeatureType

internal class EditFabClickListener(
    private val view: View,
    private val fragment: ArtistInfoFragment
) : View.OnClickListener {

    /**
     * Does nothing after onDestroyView, because selectionController is null then. Otherwise it
     * enters the selection mode with the floating batch bar.
     */
    override fun onClick(it: View) {
        CoverArtHelper.preventDoubleClick(view)

        fragment.selectionController?.start(
            fragment.getString(R.string.artist_info_selection_mode_title),
            FeatureType.defaultTabs
        )
    }
}
