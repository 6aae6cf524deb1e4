package app.core

import android.content.DialogInterface
import com.evrizo.chuprin.tageditor.app.home.view.HomeFragment

/**
 * Yes in the rescan dialog: the music is scanned again.
 */
class RescanConfirmListener(private val fragment: HomeFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.viewModel.rescanMusic()
    }
}
