package app.core

import android.util.Log

/**
 * Reports a stored value that could not be read back (the default is used instead).
 */
object FailureHandler {
    fun onFailure() {
        Log.w("FailureHandler", "Stored value could not be parsed; the default is used")
    }
}
