/*
 * Holds a home state and an app review lifecycle state; either may be null.
 */
package app.core

data class HomeCompositeState(
    val homeState: HomeState?,
    val appReviewFlow: LifecycleState?
)
