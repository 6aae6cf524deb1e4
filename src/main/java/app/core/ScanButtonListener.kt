/*
 * On click, hides the keyboard and then queues the scan dialog; nothing is queued when the
 * fragment has no actionQueue.
 */
package app.core

import android.view.View
import com.evrizo.chuprin.tageditor.app.home.view.HomeFragment

class ScanButtonListener constructor(val anchorView: View, val fragment: HomeFragment) :
    View.OnClickListener {

    override fun onClick(view: View) {
        hideKeyboard(anchorView)
        val action = ShowScanDialogAction(fragment)
        fragment.actionQueue?.enqueue(action)
    }
}
