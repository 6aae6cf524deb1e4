/*
 * Two sort directions: ascending and descending.
 */
package app.core

enum class SortOrder {
    ASCENDING, DESCENDING
}
