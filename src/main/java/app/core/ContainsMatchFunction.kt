/*
 * Two-argument function that returns the track unchanged when any fingerprint key has a non-null
 * entry in the predicate collection, and otherwise returns null, so an empty key list gives null.
 */
package app.core

class ContainsMatchFunction(
    private val predicate: TrackCollection
) : LambdaBase(2), BinaryFunction {

    override fun invoke(fingerprints: Any?, track: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val key = findMatch(fingerprints as List<Key>, track)
        return key
    }

    fun <T : Any> findMatch(fingerprints: List<Key>, track: T?): T? {
        val match = track.takeIf { fingerprints.any { predicate[it] != null } }
        return match
    }
}
