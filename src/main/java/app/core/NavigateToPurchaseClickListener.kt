/*
 * Opens the purchase screen from the presenter's fragment when a batch operation dialog's button
 * is pressed. It finds the fragment and NavController pair, resolves the global purchase action
 * and navigates with a parcel marking batch operation and the extended edition. Each missing step
 * ends the attempt and logs a warning only when a Timber tree is planted.
 */
package app.core

import android.content.DialogInterface

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController

import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.purchase.view.PurchaseFragment
import app.core.PurchaseParams.ScreenSource
import app.core.TagSelectionParcel as SourceParcel
import timber.log.Timber
import kotlin.Pair

class NavigateToPurchaseClickListener(
    val mPresenter: BatchOperationPresenter<*>
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val view = mPresenter.fragment
        val navInfo = NavControllerFinder.find(view)
        if (navInfo != null) {
            val fragment: Fragment = navInfo.first
            val navController: NavController = navInfo.second
            // A null result means no action could be resolved for the purchase route, so nothing
            // is navigated.
            val destination: NavigationTarget? =
                navigateClearingArgs(fragment, navController, R.id.action_global_to_purchase)
            if (destination != null) {
                try {
                    // The parcel is stored under a key made from PurchaseFragment's class name
                    // with _FRAGMENT_ARG_KEY appended.
                    navController.navigate(
                        destination.actionId,
                        bundleOf(
                            Pair(
                                "${PurchaseFragment::class.java.name}_FRAGMENT_ARG_KEY",
                                SourceParcel(ScreenSource.BATCH_OPERATION, ProductEdition.EXTENDED_VERSION)
                            )
                        ),
                        destination.options,
                        null
                    )
                } catch (e: Throwable) {
                    // A failed navigation is not reported.
                    Timber.treeCount()
                }
            } else if (Timber.treeCount() > 0) {
                Timber.w(
                    "Unable to find action for navigation to purchase screen"
                )
            }
        } else if (Timber.treeCount() > 0) {
            Timber.w(
                "Unable to find main nav controller for navigation from batch operation delegate"
            )
        }
    }
}
