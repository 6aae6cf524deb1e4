/*
 * Turns a list of track-number changes into per-file tag updates and dispatches them through the
 * source's tag-editing pipeline.
 */
package app.core

import java.util.Collections

class TrackTagMapper<T, R>(
    private val source: TagMatchTransform
) : Transform {
    override fun apply(source: Any?): Any? {
        // The input must be a List; elements that are not TrackNumberChange are dropped.
        val source = source as List<*>
        val mapped = ArrayList<TrackNumberChange>()
        for (element in source) {
            if (element is TrackNumberChange) {
                mapped.add(element)
            }
        }
        val result = mapped
        // путь к файлу -> новый номер трека
        val changes = result.associateBy(
            { element -> element.absolutePath },
            { element -> TagsUpdatingData(Collections.singletonMap(TagField.TRACK_NUMBER, element.newTrackNumber), null) }
        )
        // The returned value is the subscription result of the pipeline.
        return this.source
            .factory
            .forOperation(Operation.TAG_EDITING)
            .map(TagMatchLookup(this.source))
            .subscribeOn(IntSingletons.instance)
            .subscribe(EventDispatchAction(this, changes))
    }
}
