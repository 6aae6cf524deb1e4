/*
 * Holds a reference to OnboardingState.isOnboardingCompleted so the property can be passed as a
 * value.
 */
package app.core

import kotlin.reflect.KProperty1

val OnboardingCompletedProperty: KProperty1<OnboardingState, Boolean> =
    OnboardingState::isOnboardingCompleted
