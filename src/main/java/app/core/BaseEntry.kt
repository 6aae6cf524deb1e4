/*
 * Abstract LabeledValue subtype whose constructor passes only the label to its parent.
 */
package app.core

abstract class BaseEntry(label: String, trackCount: Int?) : LabeledValue(label) {
}
