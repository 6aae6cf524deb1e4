/*
 * Function reference that turns a Cursor row into a Track.Full by calling readSong on the bound
 * AudioCursorMapper.
 */
package app.core

import android.database.Cursor

class TrackMapperFunction(receiver: AudioCursorMapper) : MethodReference(1, receiver, AudioCursorMapper::class.java, "map", "map(Landroid/database/Cursor;)Lcom/evrizo/chuprin/tageditor/domain/tracks/model/Track\$Full;", 0), UnaryFunction<Cursor, Track.Full> {
    override fun invoke(p1: Cursor): Track.Full {
        // The base class keeps the receiver as a general value, so it has to be cast back before
        // use.
        return (receiver as AudioCursorMapper).readSong(p1)
    }
}
