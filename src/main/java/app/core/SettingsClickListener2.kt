/*
 * Navigates from the home screen to settings on click, passing navigator extras built from the
 * clicked view.
 */
package app.core

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.home.view.HomeFragment

class SettingsClickListener2(
    val view: View,
    val fragment: HomeFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Hides the keyboard for the view stored in the constructor, which is not necessarily the
        // one that was clicked.
        UiUtils.hideKeyboard(this.view)
        // Throws ClassCastException if the listener is attached to anything other than an
        // AppCompatTextView.
        val tv = view as AppCompatTextView
        FragmentUtils.prepareForNavigation(fragment)
        NavigationUtils.navigate(
            fragment.navController,
            R.id.action_home_to_settings,
            null,
            NavigationUtils.navigatorExtras(tv)
        )
    }
}
