/*
 * Passes each Throwable it receives to Logger.error and returns Unit.
 */
package app.core

internal class ErrorReportReference : Function1<Throwable, Unit?> {
    override fun invoke(throwable: Throwable) {
        Logger.error(throwable)
    }
}
