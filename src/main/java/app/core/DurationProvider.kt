package app.core

/**
 * An item that can be selected in a list, keyed by [durationMillis].
 */
interface DurationProvider {
    val durationMillis: Long
}
