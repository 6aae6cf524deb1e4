/*
 * Sets and reads selection mode, a selection limit and per-kind feature switches.
 */
package app.core

interface SelectionStore{
    fun setSelectionMode(isActive: Boolean)
    fun setSelectionLimit(limit: Int)
    fun setFeature(kind: FeatureKind, enabled: Boolean)
    val isSelectionMode: Boolean
    val isAllSelected: Boolean
    val selectedCount: Int
    /**
     * Gives each feature kind's state together as a map, or one kind at a time through
     * observeFeature.
     */
    val featureStates: StateSource<Map<FeatureKind, Boolean>>
    fun observeFeature(kind: FeatureKind): StateSource<Boolean>
}
