/*
 * Combines tag editing and pattern listing with access to the listed items.
 */
package app.core

interface ItemListSource : TagEditorSession, PatternListSource {
    fun items(): List<ListedItem>
}
