/*
 * A function reference to the two-argument Pair constructor that builds a Pair from a SearchTerm
 * and Limits.
 */
package app.core

import kotlin.jvm.internal.FunctionReferenceImpl

internal object PairFactory : FunctionReferenceImpl(
    2,
    Pair::class.java,
    "<init>",
    "<init>(Ljava/lang/Object;Ljava/lang/Object;)V",
    0
), Function2<Any?, Any?, Any?> {
    override fun invoke(term: Any?, limits: Any?): Any? {
        // Arguments of other types throw ClassCastException.
        val t = term as SearchTerm
        val e = limits as Limits
        return Pair(t, e)
    }
}
