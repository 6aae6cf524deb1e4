/*
 * Hosts a track player screen that sends user actions to a PlayerViewModel and renders the state
 * it publishes. Play/pause taps and finished seek-bar drags are pushed into viewModel.actions,
 * while trackInfo, playerState and buttonState drive the views. The seeking flag is set from the
 * seek bar's change events and read by the playerState observer, so playback updates do not move
 * the bar while the user drags it.
 */
package app.core

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.evrizo.chuprin.tageditor.R
import app.core.TrackPlayerAction.PlayPause
import app.core.TrackPlayerAction.Seek
import app.tageditor.support.ViewModelFactory
import app.tageditor.support.getLazyArg
import com.jakewharton.rxbinding3.widget.SeekBarStartChangeEvent
import com.jakewharton.rxbinding3.widget.SeekBarStopChangeEvent
import com.jakewharton.rxbinding3.widget.changeEvents
import kotlinx.android.synthetic.main.dialog_track_player_bottom_sheet.*
import java.util.concurrent.TimeUnit

class TrackPlayerFragment : BaseFragment<TrackPlayerAction, PlayerViewModel>() {
  override val layoutId: Int = R.layout.dialog_track_player_bottom_sheet

  private val args: PlayerArgs by getLazyArg()

  /**
   * Created on first access rather than at construction, because the factory needs
   * requireContext() and args.path, which are only available once the fragment is attached.
   */
  override val viewModel: PlayerViewModel by lazy(LazyThreadSafetyMode.NONE) {
    ViewModelProvider(this, ViewModelFactory { PlayerViewModel(requireContext().applicationContext, args.path) })
        .get(PlayerViewModel::class.java)
  }

  // true while the user drags the seek bar, so incoming player state does not move it
  private var seeking = false

  companion object {
    const val DEFAULT_INDEX: Int = 0
  }

  override fun onStart() {
    super.onStart()
    seekBar.also {
      it.changeEvents()
          .doOnNext {
            when(it) {
              is SeekBarStartChangeEvent -> seeking = true
              is SeekBarStopChangeEvent -> {
                seeking = false
              }
              else -> {}
            }
          }.debounce(100, TimeUnit.MILLISECONDS)
          .subscribe {
            // Only a stop event that survives the debounce sends a seek, using the bar's progress
            // at that moment.
            when(it) {
              is SeekBarStopChangeEvent -> viewModel.actions.onNext(Seek(it.view.progress))
              else -> {}
            }
          }.manageDisposable()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    playbackFab.setOnClickListener {
      it.hideKeyboard()
      viewModel.actions.onNext(PlayPause)
    }

    viewModel.also {
      it.trackInfo.observe {
        // Empty info hides the text view and leaves its previous text in place.
        audioInfoTextView.isVisible = it.isNotEmpty()
        if(it.isNotEmpty()) audioInfoTextView.text = it
      }

      it.playerState.observe {
        messageTextView.text = it.message
        trackAbsolutePathTextView.text = it.absolutePath
        if(!seeking) {
          seekBar.apply {
            max = it.duration
            progress = it.position
          }
        }
      }

      it.buttonState.observe {
        playbackFab.apply {
          isEnabled = it.isEnabled
          if(it.showPlayIcon) setImageResource(R.drawable.ic_play) else setImageResource(R.drawable.ic_pause)
        }
      }
    }
  }

}
