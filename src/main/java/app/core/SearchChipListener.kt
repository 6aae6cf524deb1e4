/*
 * Reacts when the checked chip changes in the music search fragment. It maps the chip id to a
 * SearchType, notifies the fragment's search callback, then sends a ResourceCommand with the type
 * and the collected fragment annotations to the view model's actions.
 */
package app.core

import com.google.android.material.chip.ChipGroup
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.search.view.MusicSearchFragment

class SearchChipListener(@JvmField val fragment: MusicSearchFragment) :
        ChipGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: ChipGroup, checkedId: Int) {
        // While the group carries this tag, check changes send nothing.
        if (group.getTag() == "VIEW_TAG_IGNORE_CHANGES") return

        val type = when (checkedId) {
            R.id.albumsChip -> SearchType.ALBUMS
            R.id.artistsChip -> SearchType.ARTISTS
            R.id.filesChip -> SearchType.FILES
            R.id.tracksChip -> SearchType.TRACKS
            else -> null
        }
        // Any other id sends nothing, including View.NO_ID when no chip is checked.
        if (type == null) return

        fragment.searchCallback?.onSearchChanged()
        val command = Command.ResourceCommand(type, AnnotationCollector.collect(fragment))
        fragment.requireViewModel().actions.accept(command)
    }
}
