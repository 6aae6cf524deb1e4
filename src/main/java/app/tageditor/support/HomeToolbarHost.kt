package app.tageditor.support

import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The home screen as seen by its tabs: the shared toolbar, bottom navigation and snackbar.
 */
interface HomeToolbarHost {
    fun getBottomNavigationView(): BottomNavigationView
    fun getNavController(): NavController
    fun getMenuDotsView(): View
    fun setMenuDotsVisible(visible: Boolean)
    fun getToolbarContainer(): ViewGroup
    fun createToolbarState(): ToolbarState
    fun setToolbarVisible(visible: Boolean)
    fun setToolbarTitle(title: String)
    fun setToolbarSubtitle(subtitle: String)
    fun setSnackbarVisible(visible: Boolean)
    fun resetToolbar()
    fun onNavigationItemChanged(position: Int)
}
