package app.tageditor.support

/**
 * An operation on the track's file, and how it ended.
 */
object TrackOperation {

    /**
     * Declared in the order the screen's messages rely on: deletion first, tag change third.
     */
    enum class Type { DELETION, RENAMING, TAG_CHANGE }

    class Result(val type: Type, val failedCount: Int)

    /**
     * A view model whose operations the screen reports when they end.
     */
    interface Source {
        val operationResults: androidx.lifecycle.LiveData<Result>
    }
}
