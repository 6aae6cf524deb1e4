/*
 * Predicate that accepts only TaggedItem instances with a non-null value that are not
 * placeholders; every other input gives false.
 */
package app.core

class ValidItemFilter : LambdaBase(1), UnaryFunction<Marker7, Boolean> {
    override fun invoke(`object`: Marker7): Boolean {
        val item = `object` as? TaggedItem
        return item != null && item.value != null && !item.isPlaceholder
    }

    companion object {
        @JvmField
        val DEFAULT = ValidItemFilter()
    }
}
