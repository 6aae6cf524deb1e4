/*
 * Wraps AudioCursorMapper.map as a Cursor-to-Track.Full function, so the mapper fits where a
 * Kotlin function type is expected; invoke delegates to the receiver.
 */
package app.core

import android.database.Cursor
import kotlin.jvm.internal.FunctionReferenceImpl

class TrackMapper(mapper: AudioCursorMapper) : FunctionReferenceImpl(
    1, mapper, AudioCursorMapper::class.java, "map",
    "map(Landroid/database/Cursor;)Lcom/example/tageditor/domain/tracks/model/Track\$Full;", 0
), (Cursor) -> Track.Full {
    override fun invoke(p1: Cursor): Track.Full = (receiver as AudioCursorMapper).map(p1)
}
