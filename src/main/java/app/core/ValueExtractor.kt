/*
 * Casts any argument to PathSegmentHolder and returns its value(); any other type throws
 * ClassCastException.
 */
package app.core

object ValueExtractor : (Any) -> Any {

    override fun invoke(item: Any): Any {
        return (item as PathSegmentHolder).value()
    }
}
