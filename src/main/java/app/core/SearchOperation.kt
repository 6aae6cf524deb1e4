package app.core

/**
 * How the preparation of a batch operation went: under way, failed, nothing to work on
 * ([FeatureLocked]), refused until a purchase ([PremiumRequired], [kind] numbered from 1 as
 * [FilteredTracksCallable] numbers the features), no network for an online search, or ready
 * ([Finished]).
 */
sealed class SearchOperation {
    object Preparing : SearchOperation()
    object Error : SearchOperation()
    object NoInternet : SearchOperation()
    class FeatureLocked(val feature: FeatureType) : SearchOperation()
    class PremiumRequired(val kind: Int, val selectionType: SelectionType) : SearchOperation()
    class Finished(val names: NameListHolder, val target: SelectionTarget) : SearchOperation()
}
