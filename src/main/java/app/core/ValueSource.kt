/*
 * Closed set of three wrappers, each carrying one kind of source.
 */
package app.core

sealed class ValueSource {
    class Single(val value: SingleSource) : ValueSource()
    class Bulk(val value: BulkSource) : ValueSource()
    class Selection(val value: SelectionSource) : ValueSource()
}
