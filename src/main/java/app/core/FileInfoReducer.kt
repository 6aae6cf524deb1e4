/*
 * Reduces each Request against the current PlaybackTrack into a Flow of ResultState values, and
 * for some requests calls a collaborator instead of emitting anything. A Selection request always
 * builds a progress entry, and may add a button state depending on how the new selection compares
 * with model.previousSelection. A Single request only calls collaborators (the state holder's
 * delegate, the playback limiter or the selected position) and returns EmptyFlow. A Bulk request
 * formats bitrate and sample rate into one failed-state label.
 */
package app.core

import com.evrizo.chuprin.tageditor.R

class FileInfoReducer(
    val resources: ResourceProvider,
    val playbackController: PlaybackController,
    val stateHolder: StateHolder<ResultState, Nothing?>,
    val state: AudioPlaybackState
) : ActionFunction<Request, PlaybackTrack, ActionDispatcher, Flow>{
    override fun reduce(
        action: Request,
        model: PlaybackTrack,
        dispatcher: ActionDispatcher
    ): Flow {
        return when(action){
            is Request.Selection ->{
                val selection = action.value
                val previousButtonState = model.previousSelection
                // Partial and Counted use their own completed and total, None gives "0:00 / 0:00",
                // and Empty gets a 0/0 entry with the unknown-error label instead of a time.
                val timeEntry = when(selection){
                    is SelectionSource.Partial -> makeTimeEntry(selection, selection.completed, selection.total)
                    is SelectionSource.Counted -> makeTimeEntry(selection, selection.completed, selection.total)
                    SelectionSource.Empty -> ResultState.Progress( current = 0, total = 0,
                        label = resources.getString(R.string.error_unknown_message), scale = selection)
                    SelectionSource.None -> makeTimeEntry(selection, 0, 0)
                }
                when {
                    // Branch order matters: this is tested first, so a None-to-active change is
                    // handled here even before the Empty check; shuffle is allowed only for
                    // Partial.
                    previousButtonState is SelectionSource.None && selection.isActive() ->{
                        Flow.of(
                            ResultState.Found(TrackPlaybackButtonState(
                                isPlaying = true,
                                canShuffle = (selection is SelectionSource.Partial
                                        ))),
                            timeEntry
                        )
                    }
                    // Empty emits a fixed button state built from false and true, ahead of its
                    // error-labelled progress entry.
                    selection is SelectionSource.Empty ->{
                        Flow.of(ResultState.Found(TrackPlaybackButtonState(false, true)), timeEntry)
                    }
                    // A change between two different active selections re-emits the button state;
                    // the same selection again falls through to else.
                    previousButtonState.isActive()
                            && selection.isActive() && previousButtonState != selection->{
                        Flow.of(
                            ResultState.Found(TrackPlaybackButtonState(
                                isPlaying = true,
                                canShuffle = (selection is SelectionSource.Partial
                                        )
                            )),
                            timeEntry
                        )
                    }
                    else->{
                        // Otherwise only the progress entry is emitted.
                        ErrorSource(timeEntry)
                    }
                }
            }
            is Request.Single -> {
                when(val source = action.value){
                    SingleSource.None -> {
                        // What stopping does depends on the earlier selection: Partial clears the
                        // delegate's state, Counted completes the limiter, anything else does
                        // nothing.
                        when(model.previousSelection){
                            is SelectionSource.Partial -> {
                                stateHolder.delegate.clearState()
                                EmptyFlow.INSTANCE
                            }
                            is SelectionSource.Counted -> {
                                playbackController.limiter.complete()
                                EmptyFlow.INSTANCE
                            }
                            else -> EmptyFlow.INSTANCE
                        }
                    }
                    is SingleSource.Navigate -> {
                        // The position goes to state.selected, so this reducer emits nothing for
                        // it.
                        state.selected.publish(source.position)
                        EmptyFlow.INSTANCE
                    }
                }
            }
            is Request.Bulk -> {
                // A null value gives an empty label through orEmpty; otherwise the label reads
                // "<bitrate text> • <sample rate text>".
                val value: String? = action.value?.run {
                    concatThreeStrings(
                        resources.getFormattedString(R.string.file_info_dialog_bitrate_kbps, bitrate),
                        " • ",
                        resources.getFormattedString(R.string.file_info_dialog_sample_rate_hz, sampleRate)
                    )
                }
                ErrorSource(ResultState.Failed(value.orEmpty()))
            }
        }
    }

    /**
     * Integer division truncates, so 125_999 ms gives 2 minutes and 125 % 60 = 5 seconds, shown as
     * "2:05"; minutes never wrap, so 3_600_000 ms is "60:00".
     */
    fun formatDuration(durationMs: Int): String {
        val minutes = durationMs / 60_000
        val seconds = durationMs / 1000 % 60
        return "%d:%02d".format(minutes, seconds)
    }

    /**
     * The label puts completed before total, so completed 65_000 and total 200_000 give "1:05 /
     * 3:20".
     */
    fun makeTimeEntry(selection: SelectionSource,
                              completed: Int, total: Int): ResultState.Progress{
        val totalText = formatDuration(total)
        val currentText = formatDuration(completed)
        return ResultState.Progress(current = completed, total = total,
            label = concatThreeStrings(currentText, " / ", totalText), scale = selection)
    }
}
