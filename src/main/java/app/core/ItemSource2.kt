/*
 * Interface exposing settings, an item collection and a status source.
 */
package app.core

interface ItemSource2 {
    val settings: NameFormatter
    val items: ItemCollection
    val status: TagsDataSource
}
