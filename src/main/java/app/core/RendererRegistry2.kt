/*
 * An adapter builder that registers two cell renderers when it is built, each under its view type
 * and its item class, and filters out one view type.
 */
package app.core

class RendererRegistry2() : AdapterBuilder<Item>(), ViewTypeFilter {
    init {
        val renderer: CellRenderer = CellAdapter(0, null)
        val registry = registry
        val t = renderer.type
        // A type may be registered only once, so a renderer whose type is already in the map makes
        // construction throw IllegalStateException.
        val renderersDupe = (registry.map as RendererMap)[t]
        if (renderersDupe != null) throw IllegalStateException(
            StringBuilderFactory.newBuilder("ViewRenderer already exist with this type: ").append(
                t
            ).toString()
        )
        (registry.map as RendererMap)[renderer.type] = renderer
        registry.renderersByClass[InstanceCell::class.java] = renderer

        val renderer2: CellRenderer = SuggestionCell(4)
        val t2 = renderer2.type
        val renderersDupe2 = (registry.map as RendererMap)[t2]
        if (renderersDupe2 != null) throw IllegalStateException(
            StringBuilderFactory.newBuilder("ViewRenderer already exist with this type: ")
                .append(t2).toString()
        )
        (registry.map as RendererMap)[renderer2.type] = renderer2
        registry.renderersByClass[ExtractedTagsPreview::class.java] = renderer2
    }

    /**
     * Accepts every view type except the one that UiUtils.lastMarker returns for
     * CellType.SUGGESTION.
     */
    override fun accepts(i: Int): Boolean {
        return i != UiUtils.lastMarker(CellType.SUGGESTION)
    }
}
