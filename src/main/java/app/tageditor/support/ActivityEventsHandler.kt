package app.tageditor.support

/**
 * Implemented by a screen that wants the activity's back presses and storage permission results.
 * The activity asks the current destination of its main NavHost (see [UiExtensions.findEventsHandler]).
 */
interface ActivityEventsHandler {

    /** True when the screen consumed the back press. */
    fun handleBackPress(): Boolean = false

    fun onPermissionGranted() {}

    fun onPermissionDenied() {}
}
