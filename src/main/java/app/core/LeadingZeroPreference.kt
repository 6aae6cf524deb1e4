/*
 * Exposes the boolean preference "leading_zero_enabled", defaulting to false, as its observable
 * source.
 */
package app.core

class LeadingZeroPreference(store: PreferenceStore) : ObservableValue3<Boolean>(store) {

    public override fun createSource(): ObservableValue2<Boolean> = leadingZeroEnabled

    val leadingZeroEnabled = store.getBoolean("leading_zero_enabled", false)
}
