package app.core

object ErrorLogger : Consumer2 {

    override fun accept(value: Any?) {
        val e = value as Throwable
        // Errors are dropped unlogged when the log level is zero or below.
        if (LogHelper.logLevel() > 0) {
            // The message has no placeholders, so no arguments.
            val args = arrayOf<Any?>()
            LogHelper.logger.error(e, "An error occurred during retrieving changelog", *args)
        }
    }
}
