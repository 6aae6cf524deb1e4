/*
 * Holds transforming options together with an extracting pattern. Equality covers both nullable
 * fields, and hashing counts a null field as 0, so equal instances hash alike.
 */
package app.core

class FilenameTagParams(
    val options: TagValueTransformingOptions?,
    val appliedPattern: FilenameTagExtractingPattern?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilenameTagParams) return false
        return this.options == other.options &&
                this.appliedPattern == other.appliedPattern
    }

    override fun hashCode(): Int {
        val result = (this.options?.hashCode() ?: 0) * 31
        return result + (this.appliedPattern?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "FilenameTagExtractingParams(options=" + this.options + ", appliedPattern=" + this.appliedPattern + ")"
    }
}
