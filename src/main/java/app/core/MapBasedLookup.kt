package app.core

/**
 * Converts values to strings and back using the map returned by [mapping].
 */
abstract class MapBasedLookup<P: Any> : StringConverter<P> {
    /**
     * Strings with no mapping fall back to defaultValue(). If values repeat, the first entry in
     * iteration order wins.
     */
    override fun parse(s: String): P {
        return mapping()
            .entries
            .firstOrNull {
                it.value == s
            }
            ?.key
            ?: defaultValue()
    }

    abstract fun mapping(): Map<P, String>

    /**
     * A value missing from the map throws IllegalArgumentException.
     */
    override fun format(type: P): String {
        return mapping()[type]
            ?: throw IllegalArgumentException(
                "No value for custom preference model found in map. Do you forgot to add it?"
            )
    }
}
