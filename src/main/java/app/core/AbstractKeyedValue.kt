/*
 * Defines equality for Attributed values by label plus attribute map, and the attribute map
 * defaults to empty.
 */
package app.core

abstract class AbstractKeyedValue : Attributed {
    override fun getAttributes(): Map<String, Any> = emptyMap()
    override fun equals(other: Any?): Boolean {
        val that = (other as? Attributed)
        return (
            that != null &&
                that.getLabel() == getLabel() &&
                that.getAttributes() == this.getAttributes()
            )
    }

    /**
     * Combines the same two parts that equals compares, so equal objects hash alike.
     */
    override fun hashCode(): Int = 31 * getLabel().hashCode() + getAttributes().hashCode()
}
