/*
 * On any click, hides the view's keyboard first, then sends ButtonClicked to the album info
 * fragment.
 */
package app.core

import android.view.View
import com.evrizo.chuprin.tageditor.app.album.info.view.AlbumInfoFragment

class AlbumInfoClickListener(val view: View, val fragment: AlbumInfoFragment) : View.OnClickListener {

	override fun onClick(v: View?) {
		view.hideKeyboard()
		fragment.sendIntent(AlbumInfoIntent.ButtonClicked)
	}

}
