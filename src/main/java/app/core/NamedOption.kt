/*
 * Abstract tag value over a ProductEdition with an optional name and enabled and visible flags.
 */
package app.core

abstract class NamedOption(
    open val name: String?,
    open val enabled: Boolean,
    open val visible: Boolean,
    override val value: ProductEdition
) : TagValue<ProductEdition>
