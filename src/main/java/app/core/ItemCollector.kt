/*
 * Collects TagTree entries in insertion order: addItem resolves the title from resources, builds
 * the tree, lets the caller configure it, then appends it.
 */
package app.core

class ItemCollector(resources: ResourceLookup) {

    val resources: ResourceLookup = resources

    val items: MutableList<TagTree> =

        ArrayList()

    fun addItem(textId: Int, flag: SettingsGroup, section: Boolean, collection: Int, configure: (TagTree) -> Unit) {
        items.add(
            TagTree(resources.getString(textId), collection, section, flag, resources).also { configure.invoke(it) })
    }
}
