/*
 * Plain holder pairing a ViewPair with a CacheStorage, with no behavior.
 */
package app.core

class ResultPair4(
    val first: ViewPair,
    val second: CacheStorage
)
