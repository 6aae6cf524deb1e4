/*
 * Ignores its path-segment argument and always returns an empty string.
 */
package app.core

object EmptyStringFunction : UnaryFunction<PathSegmentHolder, String> {
    override fun invoke(p1: PathSegmentHolder): String {
        return ""
    }
}
