package app.core

class GroupUpdateTask(val owner: PackageProvider, val collection: List<*>) : Task {
    override fun run() {
        // Throws ClassCastException if the picked item is not a MediaGroup.
        val group = ListHelper.pickItem(collection) as MediaGroup
        // One shared tag map with an empty value for every key
        val tags = TagMap(TagKey.values().associateWith { "" }, null)
        // Other item kinds in the group are skipped.
        val entries = group.items.filterIsInstance<MediaItem.TrackData>().map {
            Pair(it, tags)
        }
        if (DebugLog.level() > 0) {
            entries.size
        }
        owner.repository.updateMedia(entries)
    }
}
