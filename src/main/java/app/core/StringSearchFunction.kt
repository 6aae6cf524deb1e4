package app.core

// Finds the first of the strings at or after startIndex and returns its index and length
class StringSearchFunction(
    private val strings: List<String>,
    private val ignoreCase: Boolean,
) : (CharSequence, Int) -> Pair<Int, Int>? {
    override fun invoke(charSequence: CharSequence, startIndex: Int): Pair<Int, Int>? {
        val match = charSequence.findAnyOf(strings, startIndex, ignoreCase)
        // Returns the match index and the matched string's length. For example, "ab" in "xxab"
        // from 0 gives (2, 2). Returns null when nothing matches.
        return match?.let { Pair(it.first, it.second.length) }
    }
}
