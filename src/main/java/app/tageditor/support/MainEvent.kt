package app.tageditor.support

import android.os.Parcelable

/**
 * One-off events the main activity acts on.
 */
sealed class MainEvent {

    sealed class Track : MainEvent() {

        /** Open the track editor with [trackArgs] (the editor's arguments). */
        class Open(val trackArgs: Parcelable?) : Track()

        /** The intent named a track whose file could not be found. */
        object ReadFailed : Track()
    }
}
