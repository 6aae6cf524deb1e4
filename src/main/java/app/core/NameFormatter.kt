package app.core

/**
 * Single method mapping each NamedItem to a String.
 */
interface NameFormatter {
    fun format(entry: NamedItem): String
}
