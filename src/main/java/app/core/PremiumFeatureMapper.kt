/*
 * Two shared instances each supply a current state and fold an array of pairs into an
 * insertion-ordered map.
 */
package app.core

/**
 * Collects an array of (premium feature, flag) pairs into a map.
 */
class PremiumFeatureMapper : Transform2<Any?, Any?>, ValueSupplier<Any?> {
    override fun get(): Any? {
        val holder = ComponentHolder.instance
        // The lazily obtained ConfigKeys value must be a StateHolder, or this cast throws.
        return (ConfigKeys.instance.lazyValue.getValue() as StateHolder).currentState()
    }

    override fun apply(o: Any?): Any? {
        val states = o as Array<Any?>
        val expected = MapUtils.mapCapacity(states.size)
        // The capacity has a floor of 16, so an array of 3 pairs still gets a 16-slot map.
        val capacity = if (expected < 16) 16 else expected
        val map: MutableMap<Any?, Any?> = LinkedHashMap(capacity)
        for (state in states) {
            val pair = state as ValuePair<*, *>
            // A later pair with an equal key overwrites the earlier value but keeps the key's
            // first position.
            map[pair.first] = pair.second
        }
        return map
    }

    companion object {
        @JvmField
        val primary = PremiumFeatureMapper()

        @JvmField
        val secondary = PremiumFeatureMapper()
    }
}
