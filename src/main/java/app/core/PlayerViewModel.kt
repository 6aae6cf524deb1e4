package app.core

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.tageditor.support.AppComponent
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.data.player.AudioPlayerImpl
import io.reactivex.disposables.CompositeDisposable
import support.AudioPlayer
import support.PlaybackState
import java.util.concurrent.Executors

/**
 * The preview player's state: plays [path] with [player] as it opens, and turns the playback
 * state into the time line, the seek bar and the play/pause button; [trackInfo] is the file's
 * bitrate and sample rate ("320 kbps • 44100 Hz"), empty when they cannot be read.
 */
class PlayerViewModel(
    private val context: Context,
    private val path: String,
    private val player: AudioPlayer = AudioPlayerImpl(context),
    private val tagReader: () -> FileLoader? = { AppComponent.Holder.instance?.getFileLoader() }
) : EditorState<TrackPlayerAction>() {

    val trackInfo: LiveData<String> = MutableLiveData()
    val playerState: LiveData<PlayerState> = MutableLiveData()
    val buttonState: LiveData<TrackPlaybackButtonState> = MutableLiveData(TrackPlaybackButtonState())

    private val disposables = CompositeDisposable()
    private val worker = Executors.newSingleThreadExecutor()
    private var playback: PlaybackState = PlaybackState.Idle

    init {
        worker.execute { (trackInfo as MutableLiveData).postValue(readTrackInfo()) }
        disposables.add(actions.subscribe(::onAction))
        disposables.add(player.play(path).states().subscribe(::show))
    }

    private fun onAction(action: TrackPlayerAction) {
        when (action) {
            TrackPlayerAction.PlayPause -> if (playback is PlaybackState.Playing) player.pause() else player.resume()
            is TrackPlayerAction.Seek -> player.seekTo(action.position)
        }
    }

    private fun show(state: PlaybackState) {
        playback = state
        val playerState = when (state) {
            is PlaybackState.Playing -> timeLine(state.progress, state.duration)
            is PlaybackState.Paused -> timeLine(state.progress, state.duration)
            PlaybackState.Idle -> timeLine(0, 0)
            PlaybackState.Error -> PlayerState(context.getString(R.string.error_unknown_message), path, 0, 0)
        }
        (this.playerState as MutableLiveData).postValue(playerState)
        (buttonState as MutableLiveData).postValue(
            TrackPlaybackButtonState(
                isEnabled = state is PlaybackState.Playing || state is PlaybackState.Paused,
                showPlayIcon = state !is PlaybackState.Playing
            )
        )
    }

    /** "current / total": 65_000 and 200_000 ms give "1:05 / 3:20". */
    private fun timeLine(position: Int, duration: Int) =
        PlayerState("${formatDuration(position)} / ${formatDuration(duration)}", path, duration, position)

    /** Minutes do not wrap at the hour: 3_725_000 ms gives "62:05". */
    private fun formatDuration(durationMs: Int): String = "%d:%02d".format(durationMs / 60_000, durationMs / 1000 % 60)

    private fun readTrackInfo(): String = try {
        val header = tagReader()?.loadPath(path)?.readTags(FlagPair.ALL_SET)?.header
        if (header == null || header.bitRate.isEmpty()) "" else
            context.getString(R.string.file_info_dialog_bitrate_kbps, header.bitRate) + " • " +
                context.getString(R.string.file_info_dialog_sample_rate_hz, header.sampleRate)
    } catch (e: Exception) {
        ErrorLog.record(e)
        ""
    }

    override fun onCleared() {
        disposables.dispose()
        worker.shutdown()
        player.release()
    }

    /**
     * The time line's text ([message]: the time, or what went wrong), the file's path, and the
     * seek bar's [duration] and [position] (ms).
     */
    data class PlayerState(val message: String, val absolutePath: String, val duration: Int, val position: Int)
}
