package app.tageditor.support

import app.core.SettingsAction

/**
 * Where the settings screen sends its actions.
 */
interface SettingsStore {
    val store: Sink

    fun interface Sink {
        fun send(action: SettingsAction)
    }
}
