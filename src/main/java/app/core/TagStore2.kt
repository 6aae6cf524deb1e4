/*
 * Keeps tag search results in a state subject and publishes each change as a whole new map. Each
 * emitted map is wrapped with the enabled flag in ManualBatchTagSearchParams.
 */
package app.core

class TagStore2 : TagStorage {
    private val tagsState: StateSubject<Map<String, TagSearchResult>> = StateSubject.createWithValue(emptyMap())
    private var enabled: Boolean = false

    val tags: Map<String, TagSearchResult>
        get() = tagsState.currentValue()

    /**
     * The flag is read only when a map is mapped, so setEnabled by itself emits nothing.
     */
    override fun observeTags(): Flow<ManualBatchTagSearchParams> = tagsState.map {ManualBatchTagSearchParams(it, enabled)}

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun observeTag(key: String): ChangelogSource<ValueBox<TagSearchResult>> = ListSequence(ValueBox<TagSearchResult>(tags[key]))

    override fun putTag(key: String, tag: TagSearchResult) {
        // The map is copied rather than changed in place, so each emission is a new instance and
        // insertion order is kept.
        val newMap = LinkedHashMap(tags)
        newMap[key] = tag
        tagsState.emit(newMap)
    }

    override fun removeTag(key: String) {
        val newMap = LinkedHashMap(tags)
        newMap.remove(key)
        tagsState.emit(newMap)
    }

    /**
     * Replaces the whole map instead of merging.
     */
    override fun putAll(tags: Map<String, TagSearchResult>) = tagsState.emit(tags)

}
