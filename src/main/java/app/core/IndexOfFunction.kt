/*
 * Finds the first occurrence of any of the given chars from a numeric start offset, returning that
 * index paired with length 1, or null if none matches.
 */
package app.core

class IndexOfFunction(val chars: CharArray, val ignoreCase: Boolean) : Loader {
    override fun apply(sourceString: Any, location: Any): Any? {
        val offset: Int =
            (location as Number).toInt()
        val at = StringSearch.indexOfAny(
            sourceString as CharSequence,
            chars,
            startIndex = offset,
            ignoreCase
        )

        return if (at < 0) null else at to 1
    }
}
