/*
 * When invoked with an OnboardingFlow.Builder, adds a SearchOnboardingStep built around this
 * callback as a target.
 */
package app.core

import com.evrizo.chuprin.tageditor.app.track.view.TrackEditingFragment

class FragmentCallback(
    val fragment: TrackEditingFragment
) : Function1<OnboardingFlow.Builder, Unit> {

    override fun invoke(view: OnboardingFlow.Builder) {
        view.addTarget(SearchOnboardingStep(this))
    }
}
