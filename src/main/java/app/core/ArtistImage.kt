/*
 * Wraps a nullable artist name; EMPTY shares one instance with an empty name rather than null.
 */
package app.core

data class ArtistImage(val artistName: String?) {

    companion object {
        @JvmField
        val EMPTY = ArtistImage("")
    }
}
