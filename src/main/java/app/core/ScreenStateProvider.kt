/*
 * ScreenContract extension that also exposes the current screen state as a Marker4.
 */
package app.core

interface ScreenStateProvider : ScreenContract {
    fun getScreenState(): Marker4
}
