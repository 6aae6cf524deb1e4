/*
 * Holds a single RenamingScreenState reference and has no behavior.
 */
package app.core

class ReferenceHolder(val reference: RenamingScreenState) {
}
