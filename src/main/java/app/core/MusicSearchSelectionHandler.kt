/*
 * Passes each selection value to the fragment's selection listener and does nothing when that
 * listener is null.
 */
package app.core

import com.evrizo.chuprin.tageditor.app.search.view.MusicSearchFragment

class MusicSearchSelectionHandler(val fragment: MusicSearchFragment) : Function1<Int, Unit> {
    override fun invoke(selection: Int) {
        fragment.selectionListener?.onSelectionChanged(selection)
    }
}
