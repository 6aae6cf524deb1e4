/*
 * Reflective reference to TrackData's artist property; get casts the receiver to TrackData, and
 * the companion holds one shared ARTIST instance.
 */
package app.core

class ArtistPropertyRef : kotlin.jvm.internal.PropertyReference1Impl(
    TrackData::class.java,
    "artist",
    "getArtist()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as TrackData).artist
    }

    companion object {
        val ARTIST = ArtistPropertyRef()
    }
}
