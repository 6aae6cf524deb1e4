/*
 * Key for an array type that compares by element class and nesting depth and prints as nested
 * kotlin/Array wrappers.
 */
package app.core

class ArrayTypeKey(val elementType: ElementClassRef?, val dimensions: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArrayTypeKey) return false
        return elementType == other.elementType && dimensions == other.dimensions
    }

    override fun hashCode(): Int {
        // A null element hashes as 0, so a null element at depth 2 hashes to 2.
        return 31 * (elementType?.hashCode() ?: 0) + dimensions
    }

    /**
     * Depth 2 with an element printing as X gives kotlin/Array<kotlin/Array<X>>; a null element
     * prints as null.
     */
    override fun toString(): String = buildString {
        repeat(dimensions) { append("kotlin/Array<") }
        append(elementType)
        repeat(dimensions) { append(">") }
    }
}
