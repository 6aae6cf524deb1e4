package app.tageditor.support

/**
 * A dialog fragment that can tell whether it is on screen, so callers show it only once.
 */
interface ShowableDialog {

    fun isShowing(): Boolean
}
