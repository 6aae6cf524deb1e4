/*
 * Maps a boxed MediaSource to a boxed Track; a null source stays null.
 */
package app.core

class ResultMapper2<T, R>(private val mapper: TrackTagsLoader) : ItemVisitor {

    override fun visit(result: Any?): Any? {
        return ValueBox<Track?>(((result as ValueBox<*>).unbox() as MediaSource?)?.let { mapper.loadTrack(it) })
    }

}
