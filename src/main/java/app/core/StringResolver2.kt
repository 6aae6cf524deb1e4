/*
 * Wraps a StringSource so strings can be read by integer id with index syntax.
 */
package app.core

internal class StringResolver2(
    val source: StringSource
) {

    operator fun get(id: Int): String {
        return source[id]
    }
}
