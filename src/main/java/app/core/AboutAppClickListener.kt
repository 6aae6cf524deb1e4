/*
 * Handles a click in the about screen by hiding the keyboard, building shared-element extras from
 * the clicked button and navigating to the help destination with those extras.
 */
package app.core

import android.view.View
import androidx.navigation.fragment.FragmentNavigator
import com.google.android.material.button.MaterialButton
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.about.view.AboutAppFragment

class AboutAppClickListener(val view: View,
                            val fragment: AboutAppFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        UiUtils.hideKeyboard(this.view)
        // The cast throws ClassCastException if the listener is attached to anything other than a
        // MaterialButton.
        val button = view as MaterialButton
        val extras: FragmentNavigator.Extras? = NavigationUtils.sharedElementExtras(button)
        // A null result is reported to the fragment, and navigation below still runs with null
        // extras.
        if (extras == null) {
            fragment.onNavControllerMissing()
        }
        FragmentUtils.prepareTransition(fragment)
        NavigationUtils.navigate(fragment.findNavController(), R.id.action_about_app_to_help, null, extras)
    }
}
