/*
 * On each click, animates the stored view (not the clicked one), then has the fragment navigate
 * up.
 */
package app.core

import android.view.View
import com.evrizo.chuprin.tageditor.app.album.info.view.AlbumInfoFragment

class AlbumInfoClickListener2(val view: View, val fragment: AlbumInfoFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        view.animateClick()
        fragment.navigateUp()
    }
}
