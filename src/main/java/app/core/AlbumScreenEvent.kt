/*
 * Defines a keyed value labelled album_screen whose only attribute, screen_source, records which
 * screen led to the album. Each Source constant overrides toString to give a lowercase snake-case
 * string, which the constructor stores once in a one-entry map.
 */
package app.core

import java.util.Collections

class AlbumScreenEvent(source: Source) : AbstractKeyedValue() {
    val params: Map<String, Any>

    init {
        // singletonMap gives an immutable one-entry map, and getAttributes returns this same
        // instance on every call, so callers cannot add keys to it.
        this.params = Collections.singletonMap<String, Any>("screen_source", source.toString())
    }

    override fun getLabel(): String {
        return "album_screen"
    }

    public override fun getAttributes(): Map<String, Any> {
        return params
    }

    enum class Source {
        ALBUMS_LIST {
            override fun toString(): String {
                return "albums_list"
            }
        },
        TRACK {
            override fun toString(): String {
                return "track"
            }
        },
        SEARCH {
            override fun toString(): String {
                return "search"
            }
        },
        ARTIST_INFO {
            override fun toString(): String {
                return "artist_info"
            }
        }
    }
}
