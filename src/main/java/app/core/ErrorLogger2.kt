package app.core

/**
 * One shared instance; every reported error takes this same path.
 */
object ErrorLogger2 : Consumer2<Throwable> {
    // The error itself is not passed on; the reporter is only notified.
    override fun onError(error: Throwable) {
        ErrorReporter.report()
    }
}
