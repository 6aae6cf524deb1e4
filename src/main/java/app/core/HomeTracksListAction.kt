/*
 * Onboarding step that adds a target which smoothly scrolls the tracks list to a given row.
 */
package app.core

import com.evrizo.chuprin.tageditor.app.home.lists.tracks.view.HomeTracksListFragment

class HomeTracksListAction(
	val fragment: HomeTracksListFragment,
	val position: Int
) : Function1<OnboardingFlow.Builder, Unit> {
	
	override fun invoke(android: OnboardingFlow.Builder) {
		android.addTarget {

			// A negative position means there is no row to show, so the target does nothing.
			if (position < 0)
				return@addTarget
			
			// Header items come first in the list, so with position 2 and 1 header item it scrolls
			// to 3.
			fragment.recyclerView?.smoothScrollToPosition(position + fragment.getAudioHeaderView().itemCount)
		}
	}
}
