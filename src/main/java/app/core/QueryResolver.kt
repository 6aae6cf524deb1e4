/*
 * Turns a tag selection into a stream of artwork-state boxes. An empty selection yields one
 * Missing box. A single tag flat-maps the selected-count stream through ResolveFunction, falling
 * back to Fallback.DEFAULT. Any other selection yields one empty box.
 */
package app.core

class QueryResolver(val owner: ViewPair) {

    fun resolve(x: TagSelection): ChangelogSource<ValueBox<ArtworkState>> {
        return if (x == TagSelection.Empty) {
            ListSequence(ValueBox<ArtworkState>(ArtworkState.Missing))
        } else {
            if (x is TagSelection.Single) {
                val tagId = x.value
                val result = owner.first.getTypeFactory().selectedCount
                    .flatMap(ResolveFunction(owner, tagId))
                    .orElse(Fallback.DEFAULT)
                return result as ChangelogSource<ValueBox<ArtworkState>>
            }
            return ListSequence(ValueBox<ArtworkState>())
        }
    }
}
