/*
 * Value pair of a nullable ChildNode name and a nullable signature, equal only when both parts are
 * equal. hashCode combines the parts with multiplier 31 and treats null as 0, so equal pairs
 * always hash alike.
 */
package app.core

class NameAndSignature(val name: ChildNode?, val signature: String?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NameAndSignature) return false

        // Uses ChildNode's own equals, so name equality depends on how that type defines it.
        val equalName = this.name == other.name
        val equalSignature = this.signature == other.signature

        return equalName && equalSignature
    }

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (signature?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        return "NameAndSignature(name=$name, signature=$signature)"
    }
}
