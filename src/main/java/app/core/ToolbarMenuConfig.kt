/*
 * Mutable holder for a toolbar supplier, menu resource ids and listeners. It stores these for
 * inflating the menu and handling item clicks.
 */
package app.core

import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar

class ToolbarMenuConfig {
    var toolbarSupplier: ResultSupplier<out Toolbar>? = null
    var menuResIds = mutableListOf<Int>()
    var menuInflatedListeners = mutableListOf<Function1<Menu, Unit>>()
    var menuItemClickListeners = mutableListOf<Function1<MenuItem, Unit>>()

    fun addMenuResId(menuResId: Int) {
        // Duplicates are kept, so the same id can appear more than once.
        menuResIds += menuResId
    }
}
