/*
 * Immutable holder pairing a tag repository with a tag editor.
 */
package app.core

class SlotPair(val first: TagRepository, val second: TagEditor)
