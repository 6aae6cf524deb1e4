/*
 * Wraps one java.util.regex match over an input. It steps to the following match by running the
 * same pattern again from where this match ended.
 */
package app.core

import java.util.regex.Matcher

class RegexMatch(
    val matcher: Matcher,
    val input : CharSequence
) : DecodeChannel {

    private var groupsCache: List<String>? = null

    /**
     * Group 0 is the whole match, and groups that took no part become empty strings. The list is
     * built once but reads the matcher live.
     */
    val groups: List<String>
        get() {
            if (groupsCache == null) {
                groupsCache = object : AbstractList<String>() {
                    override val size: Int get() = matcher.groupCount() + 1
                    override fun get(index: Int): String = matcher.group(index).orEmpty()
                }
            }
            return groupsCache!!
        }

    override val payload: IntRange
        get() = matcher.start() until matcher.end()

    override fun next(): DecodeChannel? {
        // An empty match moves ahead one character so the same empty match is not found forever.
        // For example, a match at 3..3 resumes at 4.
        val nextIndex = if (matcher.end() == matcher.start()) matcher.end() + 1 else matcher.end()
        // Beyond the end of the input nothing is left to search.
        if (nextIndex > input.length) return null

        // A new matcher leaves this match's matcher unchanged.
        val nextMatch = matcher.pattern().matcher(input)
        return if (nextMatch.find(nextIndex)) RegexMatch(nextMatch, input) else null
    }
}
