/*
 * Accepts a BatchTagSearchTrack. Only while LogTrees.count() is above zero does it read the
 * track's raw-tag summary and match count.
 */
package app.core

class ItemCountConsumer<T> : Consumer2<Any?> {
    override fun accept(o: Any?) {
        val track = o as BatchTagSearchTrack

        if (LogTrees.count() > 0) {
            track.trackWithRawTags.summary()
            track.tagMatches.size
        }
    }

    companion object {
        @JvmField
        val instance = ItemCountConsumer<Any?>()
    }
}
