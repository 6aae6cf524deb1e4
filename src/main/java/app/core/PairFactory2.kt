/*
 * Exposes the ValuePair3 constructor as a two-argument function object.
 */
package app.core

internal class PairFactory2 : FunctionReference(2, ValuePair3::class.java, "<init>", "<init>(Ljava/lang/Object;Ljava/lang/Object;)V", 0), BinaryFunction<ValueBox, Map<String, Any>, ValuePair3<ValueBox, Map<String, Any>>> {
    override fun invoke(p1: ValueBox, p2: Map<String, Any>): ValuePair3<ValueBox, Map<String, Any>> {
        // Each call builds a new pair from the two arguments, in order.
        return ValuePair3(p1, p2)
    }

    companion object {
        /**
         * This single shared instance is used instead of creating new ones.
         */
        @JvmField val INSTANCE = PairFactory2()
    }
}
