/*
 * Casts the value to a Screen list and returns copyOne() as a FilePathSegment.
 */
package app.core

object FilePathSegmentMapper : ItemVisitor {
    override fun visit(value: Any): Any {
        return (value as List<Screen>).copyOne() as FilePathSegment
    }
}
