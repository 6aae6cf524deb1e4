package app.core

/**
 * Matches values that are not equal to [expected].
 */
public class NotEqualsPredicate<T>(
    public val expected: Any?,
) : Condition<T> {

    /**
     * Kotlin != calls equals, so a null expected matches every non-null value.
     */
    override fun test(value: T): Boolean {
        return value != expected
    }
}
