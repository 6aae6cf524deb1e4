package app.core

/**
 * Page size defaults to 32; defaultItems may be null.
 */
class ListConfig(
    val startIndex: Int,
    val pageSize: Int = 32,
    val sortOrder: RecyclerViewBinder,
    val selector: (FeatureType) -> Unit,
    val defaultItems: List<FeatureType>? = FeatureType.defaultOrder,
)
