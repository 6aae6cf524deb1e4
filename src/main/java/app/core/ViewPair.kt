/*
 * An immutable holder pairing a renaming screen state with a cache storage.
 */
package app.core

class ViewPair(val first: RenamingScreenState, val second: CacheStorage)
