/*
 * Exposes CharSequence.toString as a one-argument function object, shared through INSTANCE.
 */
package app.core

import kotlin.jvm.internal.FunctionReferenceImpl

class CharSequenceToString : FunctionReferenceImpl(1, CharSequence::class.java, "toString", "toString()Ljava/lang/String;", 0), UnaryFunction<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // A null or non-CharSequence argument makes this cast throw.
        return (p1 as CharSequence).toString()
    }

    companion object {
        @JvmField
        val INSTANCE = CharSequenceToString()
    }
}
