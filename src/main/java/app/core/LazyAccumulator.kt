/*
 * A field property and tag converter whose values go through a Collector created only when first
 * asked for. The collector names this accumulator as its owner and, as a two-argument function,
 * hands each (receiver, value) pair to add.
 */
package app.core

internal class LazyAccumulator<T, V> : FieldProperty2<T, V?>, TagConverter<T, V?> {

    /**
     * The lambda captures this accumulator, so the collector can reach back to it as its owner.
     */
    private val collectorLazy: CachedValues.LazyValue<Collector<T, V>> = CachedValues.LazyValue { Collector(this) }

    internal class Collector<T, V>(
        private val outer: LazyAccumulator<T, V>,
    ) : CollectorBase<V>(), BinaryFunction<Any?, Any?, Any> {

        public override fun getOwner(): FieldBase {
            return outer
        }

        /**
         * Ignores which collector it is called on and adds to the one the outer accumulator
         * yields; returning Unit means callers get no result.
         */
        override fun apply(receiver: Any?, value: Any?): Any {
            outer.collectorLazy.invoke().add(receiver, value)
            return Unit
        }

    }

    constructor(descriptor: TagDescriptor, flags: FlagSet?) : super(descriptor, flags)
    constructor(descriptor: TagDescriptor, name: String, signature: String, receiver: Any?) : super(descriptor, name, signature, receiver)
}
