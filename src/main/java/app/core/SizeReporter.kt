/*
 * On each accepted value, reports a filename-tags event for the session to the diff handler.
 */
package app.core

class SizeReporter<T>(private val session: ReportRequest,
                      private val tags: Map<*, *>) : Consumer2<UnitValue> {

    override fun accept(value: UnitValue) = session.run {
        val handler = diff.handler.get()
        val report = state.options.run {
            // Pattern text falls back to empty when none is applied; the counts are selected items
            // and tags.
            FilenameTagsEvent(state.appliedPattern?.rawPattern.orEmpty(),
                              state.selected.size,
                              tags.size,
                              this)
        }

        handler.visitAlbum(report)
    }
}
