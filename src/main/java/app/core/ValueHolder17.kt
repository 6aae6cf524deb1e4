/*
 * Holds one RenamingScreenState in a read-only property that is set at construction.
 */
package app.core

class ValueHolder17(val value: RenamingScreenState)
