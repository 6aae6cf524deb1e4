/*
 * Holds settings screen data: cells, settings, expanded groups and purchase flags, with value
 * equality over all four fields. Each field is nullable and defaults to an empty collection or a
 * new Settings.
 */
package app.core

class SettingsState(
    val cells: List<Item>? = emptyList(),
    val settings: Settings? = Settings(),
    val expandedGroups: Map<SettingsGroup, Boolean>? = emptyMap(),
    val purchaseStatuses: Map<FeatureKind, Boolean>? = emptyMap()
) {
    /**
     * Compares the four fields in order; two null fields count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SettingsState) return false

        if (cells != other.cells) return false
        if (settings != other.settings) return false
        if (expandedGroups != other.expandedGroups) return false
        if (purchaseStatuses != other.purchaseStatuses) return false

        return true
    }

    /**
     * Uses the 31-multiplier scheme with null counted as 0, so states that are equal per equals
     * give the same hash.
     */
    override fun hashCode(): Int {
        var result = cells?.hashCode() ?: 0
        result = 31 * result + (settings?.hashCode() ?: 0)
        result = 31 * result + (expandedGroups?.hashCode() ?: 0)
        result = 31 * result + (purchaseStatuses?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SettingsState(cells=$cells, settings=$settings, expandedGroups=$expandedGroups, purchaseStatuses=$purchaseStatuses)"
    }
}
