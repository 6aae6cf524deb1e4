/*
 * Handles removal of track entries, each keyed by its source's absolute path. An entry matches
 * when saving its tags to its file succeeds, and that match also deletes its database row.
 */
package app.core

class TrackRemovalPolicy(
    val database: TrackDatabase,
    val policy: FileTagHandler
) : AbstractPartitioner() {
    override fun keyOf(value: Any?): String = (value as TrackEntry).source.absolutePath()

    override fun onRemoved(src: Boolean, item: Any?) {
        val entry = item as TrackEntry
        if (RemovalCounter.count() > 0) {
            entry.source.absolutePath()
        }
    }

    /**
     * The save is a side effect of this check. Only when it returns true is the path deleted from
     * TrackDatabase.
     */
    override fun matches(item: Any?): Boolean {
        val entry = item as TrackEntry
        val removed = policy.save(
            file = entry.source.getFile(),
            tags = entry.tags,
            requester = entry.title,
        )
        if (removed) {
            database.delete(entry.source.absolutePath())
        }
        return removed
    }
}
