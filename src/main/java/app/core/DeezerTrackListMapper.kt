package app.core

object DeezerTrackListMapper : ItemVisitor {
    override fun invoke(p1: Any?): Any {
        // Each element is cast, so any other element type throws ClassCastException.
        return (p1 as Array<*>)
            .map { it as DeezerTrackResponseBody }
    }
}
