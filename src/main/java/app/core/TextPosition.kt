/*
 * An immutable, serializable line and column pair with value equality; NONE, at (-1, -1), stands
 * for no position.
 */
package app.core

import java.io.Serializable

class TextPosition(
    /**
     * The line number.
     */
    @JvmField val line: Int,

    /**
     * The column number.
     */
    @JvmField val column: Int
) : Serializable {
    override fun equals(other: Any?): Boolean {
        return this === other || (other is TextPosition && line == other.line && column == other.column)
    }

    override fun hashCode(): Int {
        return line * 31 + column
    }

    override fun toString(): String = "Position(line=$line, column=$column)"

    companion object {
        /**
         * The NONE position.
         */
        @JvmField
        val NONE = TextPosition(-1, -1)
    }
}
