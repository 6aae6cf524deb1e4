/*
 * Refreshes the nested owner's session, then posts an OnboardingCoverArtAction wrapping this
 * action to its dispatcher.
 */
package app.core

class RefreshAction(val host: OwnerHolder) : Function0<Unit> {

    override fun invoke() {
        val owner = host.owner.owner.owner
        owner.session().refresh()
        host.owner.owner.owner.dispatcher.post(OnboardingCoverArtAction(this))
    }
}
