/*
 * Album and artist name fields, with ENTRIES_LIST holding both in declaration order.
 */
package app.core

enum class NameField : MarkerInterface {
    ALBUM_NAME,
    ARTIST_NAME;

    companion object {
        val ENTRIES_LIST = NameField.values().toList()
    }
}
