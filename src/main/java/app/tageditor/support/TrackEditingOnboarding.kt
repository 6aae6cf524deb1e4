package app.tageditor.support

import android.view.View
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.track.view.TrackEditingFragment

/**
 * The track editing screen's hint: tags can be searched online with the search button.
 */
class TrackEditingOnboarding(private val fragment: TrackEditingFragment) : OnboardingFlow.Step {

    override val messageRes: Int get() = R.string.onboarding_tags_search_message

    override fun anchor(): View? = fragment.findCachedView<View>(R.id.searchFab)
}
