/*
 * Declares one visit callback for each of four visited kinds.
 */
package app.core

interface TagEventHandler {

    fun visitTrack(track: RecordInfo)

    fun visitSetting(setting: Setting)

    fun visitAlbum(album: ActionProvider)

    fun visitPlaylist(playlist: Attributed)
}
