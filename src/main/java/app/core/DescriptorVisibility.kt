/*
 * Base for named visibilities; subclasses supply the access check, while ordering comes from the
 * shared Visibilities.order table.
 */
package app.core

abstract class DescriptorVisibility(
    val name: String,
    val isOptional: Boolean
) {
    open val displayName: String
        get() = name

    open fun compareVisibility(b: DescriptorVisibility): Int? {
        if (this === b) {
            return 0
        }

        val selfIndex = Visibilities.order[this]
        val otherIndex = Visibilities.order[b]

        // Distinct visibilities that are unranked or equally ranked are treated as incomparable,
        // so null is returned rather than 0.
        if (selfIndex == null || otherIndex == null || selfIndex == otherIndex) return null
        return selfIndex - otherIndex
    }

    final override fun toString() = displayName

    open fun normalize(): DescriptorVisibility = this

    abstract fun isVisibleFrom(what: BaseValue, from: Module, node: Node): Boolean
}
