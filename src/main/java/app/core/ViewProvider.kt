/*
 * Contract for types that expose a root Android View.
 */
package app.core

import android.view.View

interface ViewProvider {
    fun getRootView(): View
}
