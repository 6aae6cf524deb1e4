/*
 * Analytics event labelled track_screen with a single attribute, screen_source, holding the string
 * form of the given ScreenSource.
 */
package app.core

class ScreenViewEvent(source: ScreenSource) : AbstractKeyedValue() {

    override fun getLabel(): String {
        return "track_screen"
    }

    /**
     * Built once at construction, e.g. HOME_FILES gives screen_source = home_files.
     */
    val params: Map<String, Any> = mapOf("screen_source" to source.toString())

    override fun getAttributes(): Map<String, Any> = params

    /**
     * Each constant's toString returns its lowercase snake_case name, which becomes the stored
     * attribute value.
     */
    enum class ScreenSource {

        ONBOARDING {
            override fun toString(): String = "onboarding"
        },

        INTENT {
            override fun toString(): String = "intent"
        },

        HOME_TRACKS {
            override fun toString(): String = "home_tracks"
        },

        HOME_FILES {
            override fun toString(): String = "home_files"
        },

        SEARCH {
            override fun toString(): String = "search"
        },

        ARTIST_TRACKS {
            override fun toString(): String = "artist_tracks"
        },

        ALBUM_TRACKS {
            override fun toString(): String = "album_tracks"
        },
    }

}
