/*
 * Zero-argument callback that sends Effect.Done to the host's track editing fragment. It then
 * subscribes a Subscriber wrapping itself to that fragment's observer registration.
 */
package app.core

import com.evrizo.chuprin.tageditor.app.track.view.TrackEditingFragment
import kotlin.jvm.internal.Lambda

internal class TrackEditingInitializer(val host: SearchOnboardingStep) : Lambda<Unit>(0),
    Function0<Unit> {

    override fun invoke() {
        TrackEditingFragment.sendEffect(host.screen.owner.fragment, Effect.Done)
        host.screen.owner.fragment.observerRegistration.subscribe(Subscriber(this))
    }
}
