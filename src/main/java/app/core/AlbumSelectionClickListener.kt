/*
 * Starts selection mode on the album info fragment when clicked, using the selection title string
 * and the default feature tabs.
 */
package app.core

import android.view.View
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.album.info.view.AlbumInfoFragment

class AlbumSelectionClickListener(val view: View,
                                  val fragment: AlbumInfoFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        checkNotNull(this.view)
        fragment.selectionModeController.let {
            // Without a controller the click does nothing.
            if (it == null) {
                return@let
            }

            it.start(fragment.getString(R.string.album_info_selection_mode_title), FeatureType.defaultTabs)
        }
    }

}
