/*
 * Casts any value to a nullable ParentScreen; a non-null value of another type throws
 * ClassCastException.
 */
package app.core

object ItemCastFunction : Function1<Any?, ParentScreen?> {
    override fun invoke(p1: Any?): ParentScreen? {
        return p1 as ParentScreen?
    }
}
