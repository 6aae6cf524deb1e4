package app.core

/**
 * What [FilteredTracksCallable] decides for a selection: locked until a purchase (feature code
 * [Locked.feature]), nothing selected, an online search that needs the network, or allowed.
 */
sealed class FeatureCheckResult {
    class Locked(val tracks: SelectionType, val feature: Int) : FeatureCheckResult()
    class NothingSelected(val type: FeatureType) : FeatureCheckResult()
    object TagSearch : FeatureCheckResult()
    class Allowed(val repository: NameListHolder) : FeatureCheckResult()
}
