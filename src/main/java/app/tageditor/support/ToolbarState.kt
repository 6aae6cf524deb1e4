package app.tageditor.support

import androidx.appcompat.widget.Toolbar

/**
 * The toolbar a screen currently shows, reached through [toolbarProvider] so no view is held.
 */
class ToolbarState {

    var toolbarProvider: (() -> Toolbar?)? = null

    /**
     * A [QuitEvent] drops the provider, so the screen's views are no longer reachable.
     */
    fun dispatch(event: QuitEvent) {
        toolbarProvider = null
    }
}

/**
 * Sent to a [ToolbarState] when its screen goes away.
 */
class QuitEvent
