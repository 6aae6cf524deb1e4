/*
 * A track's artwork is either missing or held as raw bytes.
 */
package app.core

sealed class ArtworkState {

    object Missing : ArtworkState()

    class Present(
        val bytes: ByteArray,
    ) : ArtworkState()
}
