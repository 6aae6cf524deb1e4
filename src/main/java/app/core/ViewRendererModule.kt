/*
 * Adapter builder that registers two cell renderers while it is constructed, one for artist
 * headers and one for tagged values. Each renderer is indexed both by its view type and by its
 * item class.
 */
package app.core

class ViewRendererModule : AdapterBuilder<Item>(), ViewTypeFilter {

    init {
        // A view type may only be registered once
        val artistHeaderRenderer = CellAdapter(0, null)
        // A view type that is already present throws, so construction fails instead of replacing
        // the earlier renderer.
        if (registry.renderersByType.get(artistHeaderRenderer.viewType) != null) {
            throw IllegalStateException("ViewRenderer already exist with this type: ${artistHeaderRenderer.viewType}")
        }
        registry.renderersByType.put(artistHeaderRenderer.viewType, artistHeaderRenderer)
        registry.renderersByClass.put(ArtistHeaderItem::class.java, artistHeaderRenderer)

        val taggedValueRenderer = CellAdapter(6, null)
        if (registry.renderersByType.get(taggedValueRenderer.viewType) != null) {
            throw IllegalStateException("ViewRenderer already exist with this type: ${taggedValueRenderer.viewType}")
        }
        registry.renderersByType.put(taggedValueRenderer.viewType, taggedValueRenderer)
        registry.renderersByClass.put(TaggedValue::class.java, taggedValueRenderer)
    }

    override fun accepts(viewType: Int): Boolean {
        // Every view type is accepted except the one that UiUtils.lastMarker returns for the
        // default markers.
        return viewType != UiUtils.lastMarker(RendererMarkers.DEFAULT)
    }
}
