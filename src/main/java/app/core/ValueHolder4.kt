/*
 * Immutable wrapper carrying a single RenamingScreenState in its value property.
 */
package app.core

class ValueHolder4(val value: RenamingScreenState)
