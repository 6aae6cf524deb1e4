/*
 * Exposes the stored haptic-feedback flag, which defaults to false, as this value's observable
 * source.
 */
package app.core

class HapticFeedbackPref(prefs: PreferenceStore) : ObservableValue3<Boolean>(prefs) {

    val hapticEnabled: ObservableValue2<Boolean> = prefs.getBoolean("is_haptic_feedback_enabled", false)

    override fun createSource(): ObservableValue2<Boolean> = hapticEnabled
}
