package app.core

/**
 * Looks up a string resource by id.
 */
fun interface ResourceLookup {
    fun getString(id: Int): String
}
