/*
 * Joins a prefix and a collection of string values into one character sequence.
 */
package app.core

interface ListJoiner {
    fun join(prefix: String, values: Collection<String>): CharSequence
}
