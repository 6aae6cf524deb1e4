/*
 * Pairs a lower and an upper value of any type, and compares them by value: two bounds are equal
 * only when both lower and upper are equal.
 */
package app.core

class ApproximationBounds<T>(
    @JvmField val lower: T, @JvmField val upper: T
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApproximationBounds<*>) return false

        if (lower != other.lower) return false
        if (upper != other.upper) return false

        return true
    }

    override fun hashCode(): Int {
        // A null bound hashes as 0, so bounds of (null, null) hash to 0 and bounds of (null, x)
        // hash to x's hash.
        var result = lower?.hashCode() ?: 0
        result = 31 * result + (upper?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return StringBuilders.newBuilder("ApproximationBounds(lower=").append(lower)
            .append(", upper=").append(upper).append(")").toString()
    }
}
