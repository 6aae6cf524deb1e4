package app.core

import android.content.DialogInterface

import androidx.fragment.app.Fragment
import androidx.navigation.NavController

import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.purchase.view.PurchaseFragment

class NavigateToPurchaseClickListener(
    val mPresenter: BatchOperationPresenter
) : DialogInterface.OnClickListener {
    /**
     * Navigation stops when the nav controller or purchase action is missing; each case is logged
     * only if a handler is registered.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        val view = mPresenter.view
        val navInfo = NavControllerFinder.find(view)
        if (navInfo != null) {
            val fragment: Fragment = navInfo.first
            val navController: NavController = navInfo.second
            val destination: NavigationTarget? =
                NavigationUtils.findAction(fragment, navController, R.id.action_global_to_purchase)
            if (destination != null) {
                try {
                    // The argument key is the purchase fragment's class name plus a suffix; the
                    // value records the batch-operation source and the extended edition.
                    navController.navigate(
                        destination.actionId,
                        UiUtils.sharedInstance(
                            ValuePair(
                                "${PurchaseFragment::class.java.name}_FRAGMENT_ARG_KEY",
                                SourceParcel(ScreenSource.BATCH_OPERATION, ProductEdition.EXTENDED_VERSION)
                            )
                        ),
                        destination.options,
                        null
                    )
                } catch (e: Throwable) {
                    // A failed navigation is not reported.
                    AppLogger.handlerCount()
                }
            } else if (AppLogger.handlerCount() > 0) {
                // Logging is skipped entirely when no handler is registered.
                AppLogger.log(
                    null,
                    "Unable to find action for navigation to purchase screen"
                )
            }
        } else if (AppLogger.handlerCount() > 0) {
            AppLogger.log(
                null,
                "Unable to find main nav controller for navigation from batch operation delegate"
            )
        }
    }
}
