/*
 * Exposes a property reference reading a playback item's button state.
 */
package app.core

import kotlin.reflect.KProperty1

val PlaybackButtonStateProperty: KProperty1<TrackPlaybackItem, PlayPauseButtonStates.State> =
    TrackPlaybackItem::playbackButtonState
