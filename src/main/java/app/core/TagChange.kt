/*
 * Models a tag change as per-file tag maps or a list of file keys.
 */
package app.core

sealed class TagChange {
    class MapChange(val changes: Map<PreviewFileKey, Map<Key, String>>) : TagChange()
    class ListChange(val items: List<PreviewFileKey>) : TagChange()
}
