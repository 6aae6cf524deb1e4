/*
 * Function object that builds a BatchAction from its three arguments, in the same order.
 */
package app.core

object OnboardingStateFactory : (OnboardingState, List<*>, TagMatchesDisplayingMode) -> BatchAction {
    override fun invoke(p1: OnboardingState, p2: List<*>, p3: TagMatchesDisplayingMode): BatchAction {
        return BatchAction(p1, p2, p3)
    }
}
