/*
 * Runnable that asks the given track editing fragment to refresh whenever it runs.
 */
package app.core

import android.view.View
import com.evrizo.chuprin.tageditor.app.track.view.TrackEditingFragment

class RefreshRunnable(view: View, private val fragment: TrackEditingFragment) : Runnable {

  override fun run() {
    fragment.refresh()
  }
}
