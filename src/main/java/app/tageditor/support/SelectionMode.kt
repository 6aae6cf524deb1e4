package app.tageditor.support

/**
 * What a selection started on a screen is for.
 */
enum class SelectionMode {
    /** Picking tracks to edit with one of the batch actions. */
    EDIT
}
