/*
 * Binds CrashReporter.e to one instance, so any Throwable handed to invoke goes straight to that
 * reporter's e method.
 */
package app.core

import kotlin.jvm.internal.FunctionReference

class ThrowableHandlerReference(private val crashReporter: CrashReporter) : FunctionReference(1, crashReporter, CrashReporter::class.java, "e", "e(Ljava/lang/Throwable;)V", 0), Function1<Throwable, Any?> {

    override operator fun invoke(p1: Throwable) {
        crashReporter.e(p1)
    }
}
