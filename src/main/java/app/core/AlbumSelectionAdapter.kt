/*
 * Adapts selection rows to a list, registering one cell renderer under its view type and mapping
 * SelectionCell to it; items can be selected only while the supplied flag is true.
 */
package app.core

class AlbumSelectionAdapter(
    @JvmField val enabledProvider: ResultSupplier<Boolean>
) : GenreSelectionAdapter<SelectionRow>(ItemRenderers(0)) {

    init {
        val renderer = CellAdapterDelegate(0)
        val manager = delegatesManager
        if ((manager.renderers as RendererArray).get(renderer.viewType()) != null) {
            throw IllegalStateException(
                "ViewRenderer already exist with this type: " + renderer.viewType()
            )
        }
        (manager.renderers as RendererArray).put(renderer.viewType(), renderer)
        (manager.renderersByType as MutableMap<Any, Any>).put(SelectionCell::class.java, renderer)
    }

    /**
     * The position is ignored, and the answer is re-read from enabledProvider on every call.
     */
    override fun canSelect(position: TransitionSource): Boolean = enabledProvider.invoke()
}
