/*
 * Adapts a crash reporter to a Throwable-to-Unit function whose invoke logs through ErrorLog.
 */
package app.core

import kotlin.jvm.internal.FunctionReferenceImpl

class ErrorAdapter(reporter: CrashReporter) : FunctionReferenceImpl(
    1, reporter, CrashReporter::class.java, "e", "e(Ljava/lang/Throwable;)V", 0
), (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        ErrorLog.log(p1)
    }
}
