/*
 * Click handler for the home screen menu that opens the purchase screen through the global action.
 * It passes a parcel whose source is marked as the home menu.
 */
package app.core

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.home.view.HomeFragment
import com.evrizo.chuprin.tageditor.app.purchase.view.PurchaseFragment
import app.core.PurchaseParams.ScreenSource

class HomeMenuClickListener(
    private val view: View,
    private val fragment: HomeFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Debounces the view given at construction, which may differ from the clicked view.
        preventDoubleClick(this.view)

        // The clicked view must be an AppCompatTextView, or this cast throws.
        val textView = view as AppCompatTextView
        logClick(fragment)
        val subcommand = TagSelectionParcel(ScreenSource.HOME_MENU, null)
        val navController: NavController = fragment.navController
        val extras = textView.extras
        // The argument key is the PurchaseFragment class name plus a fixed suffix; the text view's
        // extras are passed as navigator extras.
        navController.navigate(
            R.id.action_global_to_purchase,
            bundleOf(PurchaseFragment::class.java.name + "_FRAGMENT_ARG_KEY" to subcommand),
            null,
            extras
        )
    }
}
