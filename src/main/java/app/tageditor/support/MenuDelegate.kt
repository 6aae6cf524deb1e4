package app.tageditor.support

import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment

/**
 * Builds and handles the menu of a screen's selection mode on behalf of fragment [F].
 */
abstract class MenuDelegate<F : Fragment>(val fragment: F) {

    abstract fun onCreateMenu(menu: Menu)

    /**
     * Returns true when [item] was handled.
     */
    abstract fun onMenuItemClick(item: MenuItem): Boolean
}
