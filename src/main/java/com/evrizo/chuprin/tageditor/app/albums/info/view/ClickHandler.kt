/*
 * Routes a view click to one AlbumInfoFragment action chosen by an integer code, casting the
 * target to the fragment on each click.
 */
package com.evrizo.chuprin.tageditor.app.albums.info.view

import android.view.View
import com.evrizo.chuprin.tageditor.R
import unnamed.SelectionCallbacks

// kind picks which of the fragment's click actions this listener runs
class ClickHandler(
    val kind: Int,
    val target: Any,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // 0 starts the action mode with the selection title, 1 exits selection mode, 2 enters it,
        // and any other code throws.
        when (kind) {
            0 -> with(target as AlbumInfoFragment) {
                // If actionMode is null, the click does nothing.
                actionMode?.start(
                    getString(R.string.album_info_selection_mode_title),
                    SelectionCallbacks.create(),
                )
            }
            1 -> AlbumInfoFragment.exitSelectionMode(target as AlbumInfoFragment)
            2 -> AlbumInfoFragment.enterSelectionMode(target as AlbumInfoFragment)
            else -> throw NullPointerException()
        }
    }
}
