/*
 * Items paired with an optional renaming pattern, or annotated items without one.
 */
package app.core

sealed class TypeWithOrigin(val source: RenamingPattern?) {
    class ItemsWithOrigin(val items: List<ItemHandle>, source: RenamingPattern?) : TypeWithOrigin(source)

    class ItemsOnly(val items: List<AnnotatedItem>) : TypeWithOrigin(null)
}
