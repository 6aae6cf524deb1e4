/*
 * Hides the keyboard and opens a sorting bottom sheet for album tracks inside an album info
 * screen's child fragment manager when clicked.
 */
package app.core

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.tageditor.support.BaseDialogFragment
import app.tageditor.support.DialogLauncher
import com.evrizo.chuprin.tageditor.app.album.info.view.AlbumInfoFragment

class AlbumTracksClickListener(@JvmField val view: View,
                               @JvmField val albumFragment: AlbumInfoFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        hideKeyboard(view)
        val args = EnumParcelable(ListType.ALBUM_TRACKS)
        val fragmentManager = albumFragment.childFragmentManager
        val tag = SortingBottomSheet::class.java.name + "_TAG"
        // An existing sheet is reused by its class-name tag, so together with the showing check a
        // second click does not stack copies; otherwise a new one is built by reflection.
        val fragment: Fragment = fragmentManager.findFragmentByTag(tag)
                ?: SortingBottomSheet::class.java.newInstance()
        // Show the dialog only if it is not already showing
        if (fragment is BaseDialogFragment && !fragment.isShowing()) {
            val argKey = SortingBottomSheet::class.java.name + "_FRAGMENT_ARG_KEY"
            // The album-tracks list type travels in the arguments under a key derived from the
            // sheet's class name.
            DialogLauncher.showWithArgs(fragment, bundleOf(argKey to args), fragmentManager, fragment, tag)
        }
    }

}
