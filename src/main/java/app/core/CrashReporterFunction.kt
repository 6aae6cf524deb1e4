/*
 * Adapts CrashReporter to a (Throwable) -> Unit by passing each throwable to reporter.e.
 */
package app.core

class CrashReporterFunction(private val reporter: CrashReporter) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        reporter.e(t)
    }
}
