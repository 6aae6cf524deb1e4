/*
 * Lists the scopes for the home, album, artist and search views. Each constant overrides toString
 * to return a lowercase snake_case label, so printing or string-joining a scope gives that label
 * and not the constant's name.
 */
package app.core

enum class AlbumScope {
  HOME_TRACKS {
    override fun toString() = "home_tracks"
  },
  HOME_FILES {
    override fun toString() = "home_files"
  },
  HOME_ALBUMS {
    override fun toString() = "home_albums"
  },
  HOME_ARTISTS {
    override fun toString() = "home_artists"
  },
  ALBUM_TRACKS {
    override fun toString() = "album_tracks"
  },
  ALBUM_INFO {
    override fun toString() = "album_info"
  },
  ARTIST_INFO {
    override fun toString() = "artist_info"
  },
  ARTIST_TRACKS {
    override fun toString() = "artist_tracks"
  },
  ARTIST_ALBUMS {
    override fun toString() = "artist_albums"
  },
  SEARCH {
    override fun toString() = "search"
  }
}
