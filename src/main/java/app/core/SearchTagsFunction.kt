/*
 * Adapts a bound PatternBundle into a one-argument function: for one annotated track it queries
 * the bundle's registry for tags, pairs that result with the track and hands the pair to the
 * bundle's tag repository.
 */
package app.core

class SearchTagsFunction(bundle: PatternBundle) : FunctionReference(1, bundle, PatternBundle::class.java, "searchTags", "searchTags(Lcom/example/tageditor/domain/tracks/model/TrackWithRawTags;)Lio/reactivex/Single;", 0), UnaryFunction {

    operator override fun invoke(p1: Any?): Any {
        // Any argument that isn't an AnnotatedItem fails here with ClassCastException.
        val item = p1 as AnnotatedItem
        val bundle = boundReceiver as PatternBundle
        val title = item.title
        val rawAlbum = item.rawAlbum
        val rawArtist = item.rawArtist
        // The search parameters take album, title and artist in that order, not in the order the
        // fields are read above.
        val params = TagSearchParams(rawAlbum, title, rawArtist)
        val trackId = item.trackId
        val filtered = Registry.Filtered(trackId, false, params)
        val source = bundle.registry.query(filtered)
        val factory = TrackTagsFactory.INSTANCE
        val zipped = ChangelogSource.zip(ListSequence(item), source, Function2Adapter(factory, 4))
        val repository = bundle.tagRepository
        val writer = PutTrackReference(repository)
        return zipped.map(ReferenceMapper(writer, 12)).map(ItemCountConsumer.instance)
    }
}
