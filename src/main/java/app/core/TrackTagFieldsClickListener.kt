/*
 * On click, hides the keyboard and navigates from the track editing screen to tag fields
 * customization.
 */
package app.core

import android.view.View

import androidx.navigation.fragment.NavHostFragment
import app.tageditor.support.NavigationUtils
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.track.view.TrackEditingFragment

/**
 * [View.OnClickListener] implementation that opens tag fields customization screen.
 */
class TrackTagFieldsClickListener(
        @JvmField val view: View,
        @JvmField val fragment: TrackEditingFragment
) : View.OnClickListener {

    /**
     * The clicked view is ignored, and the keyboard is hidden through the view given at
     * construction.
     */
    override fun onClick(view: View) {
        UiUtils.hideKeyboard(this.view)
        // The navigation action is passed with null arguments and null options.
        NavigationUtils.navigateSafely(
                NavHostFragment.findNavController(fragment),
                R.id.action_track_to_tag_fields_customization,
                null,
                null
        )
    }
}
