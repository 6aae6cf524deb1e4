/*
 * Bundles a TagSource, a ResourceHolder target and StringResourceProvider options into one value.
 */
package app.core

class TagContext(
    val source: TagSource,
    val target: ResourceHolder,
    val options: StringResourceProvider,
)
