/*
 * Lens that picks the appReviewFlow field out of HomeCompositeState, given as a property
 * reference.
 */
package app.core

val AppReviewFlowProperty: Lens<HomeCompositeState, AppReviewFlow>
	get() = HomeCompositeState::appReviewFlow
