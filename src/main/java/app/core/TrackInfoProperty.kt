/*
 * A property reference that reads trackInfo from a receiver, which must be a PlaybackTrack.
 */
package app.core

import kotlin.jvm.internal.PropertyReference1Impl

internal object TrackInfoProperty : PropertyReference1Impl(
    PlaybackTrack::class.java,
    "trackInfo",
    "getTrackInfo()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as PlaybackTrack).trackInfo
    }
}
