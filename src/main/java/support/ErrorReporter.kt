package support

import app.core.ErrorLog

/**
 * Reports a failure the player got over (it goes on in an error or unchanged state); the record
 * shows where it was reported from.
 */
object ErrorReporter {

    fun report() {
        ErrorLog.record(IllegalStateException("Playback failed"))
    }
}
