/*
 * Holds one TagEditRepository in a read-only property named value.
 */
package app.core

class InplaceEdit(val value: TagEditRepository)
