package app.core

interface ResourceProvider {
    fun getTitle(): String
    fun getSubtitle(): String
    /**
     * The message shown for a failure is chosen from the throwable itself.
     */
    fun getErrorMessage(error: Throwable): String
    fun getName(): String
}
