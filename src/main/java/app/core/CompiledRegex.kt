package app.core

import java.io.Serializable
import java.util.regex.Pattern

class CompiledRegex(pattern: String) : Serializable {

    /**
     * Compiled once here; bad syntax throws PatternSyntaxException from the constructor.
     */
    val pattern: Pattern = Pattern.compile(pattern)

    fun split(input: CharSequence, limit: Int): List<String> {
        // A limit of 0 means no limit.
        if (!(limit >= 0)) throw IllegalArgumentException("Limit must be non-negative, but was $limit.")

        var index = 0

        val matcher = pattern.matcher(input)

        // Optimize the single case.
        if (!matcher.find() || limit == 1)
            // With no match or limit 1, the whole input is the single element.
            return listOf(input.toString())

        // Capacity is capped at 10.
        val result = ArrayList<String>(if (limit in 1..10) limit else 10)

        // Stops after limit-1 pieces so the last piece keeps the rest: "a,b,c" on "," with limit 2
        // gives ["a", "b,c"].
        do {
            // Add the substring to the list.
            result.add(input.subSequence(index, matcher.start()).toString())
            index = matcher.end()
        } while (!(limit > 0 && result.size == limit - 1) && matcher.find())

    // Trailing piece always added, so "a," gives ["a", ""].
    result.add(input.subSequence(index, input.length).toString())
    return result

    }

    /**
     * Indicates whether the regular expression matches the entire [input] CharSequence.
     *
     * @return `true` if the entire input sequence matches this regular expression, `false` otherwise.
     */
    public fun matches(input: CharSequence): Boolean =
            pattern.matcher(input).matches()

    /**
     * Returns the regular expression in this instance represented as a string.
     */
    public override fun toString(): String = pattern.toString()
}
