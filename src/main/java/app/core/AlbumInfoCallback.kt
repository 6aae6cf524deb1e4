/*
 * Passes a selected index to the fragment's listener, skipped when the listener is null.
 */
package app.core

import com.evrizo.chuprin.tageditor.app.album.info.view.AlbumInfoFragment

class AlbumInfoCallback(
    private val fragment: AlbumInfoFragment
) : Function1<Int, UnitValue> {

    override fun invoke(index: Int): UnitValue {
        fragment.listener?.onSelected(index)
        return UnitValue
    }
}
