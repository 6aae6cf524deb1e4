/*
 * Supplies tree children by mapping each holder's parents to their original().
 */
package app.core

object ArgumentsMapper : TreeOps.ChildrenFunction<Any?> {
    override fun mapArguments(o: Any?): Iterable<Any> {
        return (o as PathSegmentHolder).parents().map { it.original() }
    }
}
