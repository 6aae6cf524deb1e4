/*
 * Selected search section, if any, plus per-section text; texts may be null.
 */
package app.core

data class MusicSearchSectionsState(
        val currentSearchSection: SearchSection?,
        val texts: Map<SearchSection, String>? = mapOf()
)
