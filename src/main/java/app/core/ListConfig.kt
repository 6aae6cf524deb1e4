/*
 * Bundles a feature list's container, paging, padding, selection callback and optional default
 * ordering.
 */
package app.core

class ListConfig(
    val containerId: Int,
    val pageSize: Int = 32,
    val listPadding: RecyclerViewBinder,
    val selector: (FeatureType) -> Unit,
    val defaultItems: List<FeatureType>? = FeatureType.defaultOrder,
)
