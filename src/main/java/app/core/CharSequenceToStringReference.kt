/*
 * Wraps CharSequence.toString as a one-argument function object, so invoke returns the argument's
 * string form.
 */
package app.core

import kotlin.jvm.internal.FunctionReferenceImpl

object CharSequenceToStringReference : FunctionReferenceImpl(1, CharSequence::class.java, "toString", "toString()Ljava/lang/String;", 0),
        Function1<CharSequence, Any?> {

    override operator fun invoke(p1: CharSequence) = p1.toString()
}
