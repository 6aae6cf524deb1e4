/*
 * Immutable pairing of an EditionRegistry and a NameEntry, exposed as Java fields.
 */
package app.core

class NamePair(@JvmField val first: EditionRegistry, @JvmField val second: NameEntry)
