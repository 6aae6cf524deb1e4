/*
 * Property reference whose get casts the receiver to MediaTrack and returns its album.
 */
package app.core

object AlbumProperty : kotlin.jvm.internal.PropertyReference1Impl(MediaTrack::class.java, "album", "getAlbum()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as MediaTrack).album
}
