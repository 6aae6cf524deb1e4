/*
 * A setting that carries a fixed boolean under the whole-album cover art key.
 */
package app.core

class CoverArtOption(private val value: Boolean) : Setting {

    override fun getKey() = "set_cover_art_for_whole_album"
    override fun getValue() = value
}
