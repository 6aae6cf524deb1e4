package app.tageditor.support

import android.view.MenuItem
import androidx.annotation.MenuRes
import com.google.android.material.bottomappbar.BottomAppBar

/**
 * A screen's bottom app bar: the bar, its menu, and what runs when the menu is prepared or an
 * item is picked.
 */
class ToolbarConfig {

    var bottomAppBarProvider: () -> BottomAppBar? = { null }

    var menuRes: Int? = null
        private set

    val prepareListeners: MutableList<() -> Unit> = mutableListOf()

    val itemClickListeners: MutableList<(MenuItem) -> Unit> = mutableListOf()

    fun setMenuRes(@MenuRes res: Int) {
        menuRes = res
    }
}
