/*
 * Click handler that opens the about-app screen from the home fragment and passes the clicked text
 * view as a shared element for the navigation transition.
 */
package app.core

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.home.view.HomeFragment

class AboutAppClickListener2(val view: View, val fragment: HomeFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        UiUtils.checkNotNull(this.view)
        // The cast throws ClassCastException if this listener is set on a view that is not an
        // AppCompatTextView.
        val textView = view as AppCompatTextView
        FragmentUtils.prepareTransition(fragment)
        NavigationUtils.navigate(
            HomeFragment.getNavController(fragment),
            R.id.action_home_to_about_app,
            null,
            NavigationUtils.sharedElementExtras(textView)
        )
    }
}
