/*
 * Click handler bound to an album info fragment that forwards artist clicks to it.
 */
package app.core

import com.evrizo.chuprin.tageditor.app.album.info.view.AlbumInfoFragment

class AlbumInfoFragmentCallback constructor(val albumInfoFragment: AlbumInfoFragment) :
    LambdaBase(1), UnaryFunction<Any, Unit> {
    override fun invoke(raw: Any) {
        val event = raw as ClickEvent
        // Only a selection type whose indexOf() returns zero dispatches ARTISTS_CLICKED; every
        // other index is ignored.
        if (event.selectionType.indexOf() == 0) {
            AlbumInfoFragment.dispatchEvent(albumInfoFragment, EventType.ARTISTS_CLICKED)
        }
    }
}
