/*
 * Immutable wrapper carrying one RenamingScreenState in its value property.
 */
package app.core

class TypeHolder(val value: RenamingScreenState)
