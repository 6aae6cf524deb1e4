/*
 * When invoked, looks up the item at the fragment's position in stateSink. For a TrackCell only,
 * it finds that position's row in the recycler view and loads a cover art preview into the row's
 * image view, marked with the ONBOARDING source. Any other item type does nothing.
 */
package app.core

import androidx.appcompat.widget.AppCompatImageView

import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.common.view.widget.fastscroll.FastScrollRecyclerView

class OnboardingCoverArtAction constructor(
  val parent: RefreshAction
) : Function0<Unit> {
  
  override fun invoke(): Unit {
    val action = this.parent.host.fragment
    val state = action.host.stateSink.getValue(action.position)
    if (state is TrackCell) {
      val viewPool = action.host
      
      val v_viewPool_view =
          viewPool.findViewById(R.id.recyclerView) as FastScrollRecyclerView
      // The !! operators throw if there is no layout manager or if no row view is returned for the
      // position.
      val imageView = v_viewPool_view.getLayoutManager()!!
          .GEbllHUy2l(action.position)!!
          .findViewById<AppCompatImageView>(R.id.imageView)
      viewPool.loadCoverArtPreview(state, imageView, ScreenSource.ONBOARDING)
    }
  }
}
