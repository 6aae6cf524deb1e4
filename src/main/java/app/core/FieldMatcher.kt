/*
 * Matches items whose token is the very same expected instance, not merely equal.
 */
package app.core

class FieldMatcher<T>(val expected: Token) : Matcher {

    override fun matches(item: Any?): Boolean {
        return (item as Tagged).token === expected
    }
}
