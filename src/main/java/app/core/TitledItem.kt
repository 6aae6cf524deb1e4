/*
 * Adds title and subtitle text to items that are also BaseItem and ItemDescriptor.
 */
package app.core

interface TitledItem<T : Any> : BaseItem, ItemDescriptor {
    val subtitle: String
    val title: String
}
