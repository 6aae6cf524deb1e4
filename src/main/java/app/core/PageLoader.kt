/*
 * Maps a page number to a declaration reference. It looks up the class id for that page, collects
 * the item count of each enclosing context, and pads that list with zeros up to the depth of the
 * class id's outer-class chain. It then passes the class id and the counts to the resolver's
 * factory.
 */
package app.core

class PageLoader(
    val owner: MusicSearchState,
    val context: Bundleable
) : (Int) -> DeclarationRef {
    override fun invoke(page: Int): DeclarationRef {
        val classId: ClassId = AnnotationTypes.classIdAt(owner.state.nameTable, page)
        val contexts = context.deferredValue { it.enclosing(owner.state.typeTable) }
        val sizes = MappingIterable(contexts) { it.items.size }.collectToList()
        val iterator = classId.deferredValue(ClassId::getOuterClassId).iterator()
        // Counts the elements of the class id's outer-class chain. The check throws if the
        // increment wraps past Int.MAX_VALUE.
        var nestingLevel = 0
        while (iterator.hasNext()) {
            iterator.next()
            if (++nestingLevel < 0) {
                throw ArithmeticException("Count overflow has happened.")
            }
        }
        // pad with zeros so every nesting level of the class id has an entry
        val count = sizes.size
        val i = nestingLevel
        // For example, 3 nesting levels and 1 collected size give fill = 2, so two zeros are
        // appended. If sizes is already as long or longer, nothing is added.
        var fill = i - count
        while (fill > 0) {
            sizes.add(0)
            fill -= 1
        }
        return owner.state.resolver.factory.create(classId, sizes)
    }
}
