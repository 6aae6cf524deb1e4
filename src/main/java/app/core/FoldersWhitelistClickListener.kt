/*
 * When a dialog button is pressed, dispatches a DialogConfirmed event carrying the folder's node
 * to the whitelist fragment, whichever button it was.
 */
package app.core

import android.content.DialogInterface

import com.evrizo.chuprin.tageditor.app.folders.whitelist.view.FoldersWhitelistFragment

class FoldersWhitelistClickListener(
    val mFragment: FoldersWhitelistFragment,
    val mFolder: NamedNode
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        FoldersWhitelistFragment.dispatchEvent(mFragment, UiEvent3.DialogConfirmed(mFolder.node))
    }
}
