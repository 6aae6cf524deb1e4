package app.core

/**
 * Wraps a declaration reference and compares by it.
 */
open class KeyWrapper(val key: DeclarationRef, @Suppress("UNUSED_PARAMETER") other: KeyWrapper?) : BaseValue, TypeHolder2 {

    /**
     * The alias of the internal type key
     */
    val alias: DeclarationRef = key

    override fun type(): KotlinType = key.describe()

    /**
     * Returns whether the given [other] object is equal to current
     */
    open override fun equals(other: Any?): Boolean {
        // Null or a non-KeyWrapper gives a null key, so the result is false.
        val otherKey = (other as? KeyWrapper)?.key
        return key == otherKey
    }

    /**
     * Returns hash code based on the internal type itself
     */
    open override fun hashCode(): Int {
        // Uses only key, matching equals.
        return key.hashCode()
    }

    /**
     * Renders itself as follows: Class{describe()}
     */
    override fun toString(): String {
        return StringBuilder("Class{").append(key.describe()).append('}').toString()
    }

    final override fun keyRef(): DeclarationRef = key
}
