/*
 * Defines a keyed value labelled artist_screen that carries one attribute, screen_source, naming
 * the screen the artist was opened from. Each Source constant renders as a lowercase string that
 * is stored once in an immutable one-entry map.
 */
package app.core

import java.util.Collections

class ArtistScreenEvent(source: Source) : AbstractKeyedValue() {
    val params: Map<String, Any>

    init {
        this.params = Collections.singletonMap<String, Any>("screen_source", source.toString())
    }

    override fun getLabel(): String {
        return "artist_screen"
    }

    public override fun getAttributes(): Map<String, Any> {
        return params
    }

    enum class Source {
        ALBUM_INFO {
            override fun toString(): String {
                return "album_info"
            }
        },
        TRACK_INFO {
            override fun toString(): String {
                // TRACK_INFO renders as track, not track_info, which is the same string that
                // AlbumScreenEvent.Source.TRACK gives.
                return "track"
            }
        },
        ARTISTS_LIST {
            override fun toString(): String {
                return "artists_list"
            }
        },
        SEARCH {
            override fun toString(): String {
                return "search"
            }
        }
    }
}
