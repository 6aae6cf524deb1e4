/*
 * Turns a collection of keys into annotated tracks: the repository query yields a list that is
 * split into single media sources, each source is read through the tag reader, and only sources
 * with readable tags become items.
 */
package app.core

class TrackTagsLoader(val repository: Span, val tagReader: FileLoader) {

    object ListMapper : ItemVisitor {
        override fun visit(value: Any?): Any? {
            // A value that isn't a List fails here with ClassCastException.
            val list = value as List<*>
            return ListItems(list)
        }

    }


    fun loadTracks(collection: Collection<String>): ChangelogSource<List<AnnotatedItem>> {
        // take(collection.size) stops after as many emissions as keys were passed in, so an empty
        // collection emits none.
        return repository.query(collection)
            .flatMapObservable(ListMapper)
            .mapItems(object : ItemVisitor {
                override fun visit(value: Any?): Any? {
                    val source = value as MediaSource
                    val item = loadTrack(this@TrackTagsLoader, source)
                    // Sources that give no item map to NoValue.INSTANCE instead of an ErrorSource
                    // wrapping the item.
                    return if (item != null) ErrorSource(item) else NoValue.INSTANCE
                }
            }, false, Int.MAX_VALUE)
            .take(collection.size)
    }

    companion object {
        // Null when the file can't be loaded or has no readable tags.
        fun loadTrack(loader: TrackTagsLoader, source: MediaSource): AnnotatedItem? {
            val result: TagLoadResult? = loader.tagReader.loadPath(source.absolutePath)
            var item: AnnotatedItem? = null
            if (result != null) {
                val tags = result.tags()
                if (tags != null) {
                    item = AnnotatedItem(source, tags)
                }
            }
            return item
        }
    }

}
