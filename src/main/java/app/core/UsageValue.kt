package app.core

/**
 * How much a usage event adds to its count: [Undefined] adds one, [Value] adds its value.
 */
sealed class UsageValue {
    object Undefined : UsageValue()
    class Value(val value: Int) : UsageValue()
}
