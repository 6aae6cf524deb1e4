/*
 * Callbacks a screen uses to drive its host: title and subtitle, progress and refresh indicators,
 * the empty state, navigation enabling, and access to the container, root view and bottom
 * navigation.
 */
package app.core

import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomnavigation.BottomNavigationView

interface NavigationHost {
    fun getContainer(): ViewGroup?
    fun setTitle(title: String)
    fun setProgressVisible(visible: Boolean)
    fun showEmptyState()
    fun setRefreshing(refreshing: Boolean)
    fun getBottomNavigation(): BottomNavigationView?
    fun setSubtitle(subtitle: String)
    fun getRootView(): View?
    fun setNavigationEnabled(enabled: Boolean)
}
