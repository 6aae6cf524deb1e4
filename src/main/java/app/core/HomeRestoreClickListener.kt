/*
 * Click listener that sends a restore-purchases action to the home fragment's message handler.
 */
package app.core

import android.content.DialogInterface

import com.evrizo.chuprin.tageditor.app.home.view.HomeFragment

class HomeRestoreClickListener(@JvmField val fragment: HomeFragment) : DialogInterface.OnClickListener {

    /**
     * The same action is sent whichever button was pressed.
     */
    override fun onClick(dialogInterface: DialogInterface, buttonNumber: Int) {
        fragment.viewModel().messageHandler.input.accept(HomeAction.RestorePurchasesItem.INSTANCE)
    }
}
