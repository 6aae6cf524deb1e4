package app.tageditor.support

/**
 * A list dialog; its host learns the chosen item through [Listener].
 */
object ItemsDialog {
    interface Listener {
        fun onItemSelected(position: Int)
    }
}
