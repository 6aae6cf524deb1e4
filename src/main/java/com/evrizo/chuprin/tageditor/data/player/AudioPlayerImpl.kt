/*
 * Wraps one reused MediaPlayer behind AudioPlayer and publishes PlaybackState through a single
 * mutable state object. play requests audio focus, then resets, configures and prepares the player
 * synchronously and starts it. It also schedules a task on a single-thread scheduler that pushes
 * Playing updates once a second. Callers and the focus callbacks drive pause and resume, and pause
 * cancels that task and publishes Paused. The instance registers itself with the process lifecycle
 * at construction, so the app going to the background pauses playback; release shuts down the
 * scheduler and the player and should be the last call.
 */
package com.evrizo.chuprin.tageditor.data.player

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import support.AudioFocusController
import support.AudioPlayer
import app.core.RestartOnCompletionListener as CompletionListener
import support.ErrorReporter
import support.MutableState
import support.PlaybackState
import support.PlayerLifecycleObserver
import support.StateSource
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class AudioPlayerImpl(
    private val context: Context
) : AudioPlayer, PlayerLifecycleObserver {

    /**
     * The same instance is returned by every play call, so observers keep one source across track
     * changes.
     */
    private val state = MutableState.create<PlaybackState>(PlaybackState.Idle)
    /**
     * Null or cancelled whenever no progress updates are scheduled; checked before scheduling
     * again.
     */
    private var progressTask: ScheduledFuture<*>? = null
    private val scheduler = Executors.newSingleThreadScheduledExecutor()
    /**
     * A transient focus loss pauses playback, and regaining focus resumes it; resume does nothing
     * if there is no player or it is already playing.
     */
    private val audioFocusController =
        AudioFocusController(
            context = context,
            onLossTransient = { pause() },
            onGain = {
                resume()
            })
    /**
     * Created on the first play, reused for later tracks, and cleared by release.
     */
    internal var mediaPlayer: MediaPlayer? = null

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun play(trackPath: String): StateSource<PlaybackState> {
        // When focus is denied, Paused(0, 0) is published and the player is left untouched.
        if (!audioFocusController.requestFocus(audioAttributes)) {
            state.setValue(PlaybackState.Paused(0, 0))
            return state
        }
        var lMediaPlayer = mediaPlayer
        if (lMediaPlayer == null) {
            lMediaPlayer = MediaPlayer()
            lMediaPlayer.setOnCompletionListener(CompletionListener(this))
            mediaPlayer = lMediaPlayer
        }

        try {
            // reset returns the player to the idle state, so setDataSource is valid whether or not
            // a track was loaded before.
            lMediaPlayer.reset()
            // content URIs are resolved through the context; any other string is passed as a path.
            if (trackPath.startsWith("content://")) {
                lMediaPlayer.setDataSource(context, Uri.parse(trackPath))
            } else {
                lMediaPlayer.setDataSource(trackPath)
            }

            lMediaPlayer.setAudioAttributes(audioAttributes)
            lMediaPlayer.setScreenOnWhilePlaying(true)
        } catch (ex: Throwable) {
            // Cancelling the ticker keeps a later Playing update from overwriting the Error state.
            stopProgressUpdates()
            reportAndSetErrorState()
            return state
        }

        try {
            // prepare blocks the calling thread until the source is ready.
            lMediaPlayer.prepare()
        } catch (ex: Throwable) {
            stopProgressUpdates()
            reportAndSetErrorState()
            return state
        }
        // Returning true marks the error as handled, so MediaPlayer does not also invoke the
        // completion listener for it.
        lMediaPlayer.setOnErrorListener { _, _, _ ->
            state.setValue(PlaybackState.Error)
            return@setOnErrorListener true
        }
        lMediaPlayer.start()
        startProgressUpdates()
        return state
    }

    override fun resume() {
        val lMediaPlayer = mediaPlayer ?: return
        if (lMediaPlayer.isPlaying) return
        if (!audioFocusController.requestFocus(audioAttributes)) {
            return
        }
        try {
            lMediaPlayer.start()
        } catch (ex: Throwable) {
            reportAndSetErrorState()
            return
        }
        startProgressUpdates()
    }

    private fun startProgressUpdates() {
        val progressTask = progressTask
        // An active task is left running, so repeated resume calls do not stack several tickers.
        if (progressTask != null && !progressTask.isDone && !progressTask.isCancelled) {
            return
        }

        val progressRunnable = Runnable {
            // cancel(true) interrupts the scheduler thread; this exits a tick that is already
            // running.
            if (Thread.interrupted()) return@Runnable
            // Ticks while the player is paused or missing publish nothing.
            val currentPlayer = mediaPlayer?.takeIf { it.isPlaying } ?: return@Runnable

            state.setValue(
                PlaybackState.Playing(
                    duration = currentPlayer.duration,
                    progress = currentPlayer.currentPosition
                )
            )
        }

        // With an initial delay of 0, the first Playing state arrives at once, then every 1000 ms.
        // setValue is therefore called from the scheduler thread.
        this.progressTask = scheduler
            .scheduleAtFixedRate(progressRunnable, 0, 1000, TimeUnit.MILLISECONDS)
    }

    override fun pause() {
        // Does nothing unless the player is playing, so the state is not changed to Paused from
        // Idle or Error.
        val lMediaPlayer = mediaPlayer?.takeIf { it.isPlaying } ?: return
        audioFocusController.abandonFocus()
        try {
            lMediaPlayer.pause()
        } catch (ex: Throwable) {
            reportAndSetErrorState()
            return
        }
        progressTask?.cancel(true)
        progressTask = null
        state.setValue(
            PlaybackState.Paused(
                duration = lMediaPlayer.duration,
                progress = lMediaPlayer.currentPosition
            )
        )
    }

    private fun stopProgressUpdates() {
        progressTask?.cancel(/* interrupt */ true)
        progressTask = null
    }

    override fun seekTo(msec: Int) {
        try {
            mediaPlayer?.seekTo(msec)
        } catch (ex: Throwable) {
            ErrorReporter.report()
        }
    }

    /**
     * Runs when the whole app process moves to the background.
     */
    override fun onStop(owner: LifecycleOwner) {
        pause()
        audioFocusController.abandonFocus()
    }

    private fun reportAndSetErrorState() {
        ErrorReporter.report()
        state.setValue(PlaybackState.Error)
    }

    override fun release() {
        audioFocusController.abandonFocus()
        stopProgressUpdates()
        // shutdownNow interrupts any running tick, and the scheduler accepts no tasks afterwards.
        scheduler.shutdownNow()
        mediaPlayer?.let { player ->
            try {
                // Errors from stop are ignored so that release still runs.
                player.stop()
            } catch (ignore: Throwable) { }
        }
        mediaPlayer?.let { player ->
            player.release()
        }
        mediaPlayer = null
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    /**
     * Built once on first use and shared by the focus requests and the player.
     */
    private val audioAttributes: AudioAttributes by lazy {
        AudioAttributes
            .Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .setLegacyStreamType(AudioManager.STREAM_MUSIC)
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .build()
    }
}
