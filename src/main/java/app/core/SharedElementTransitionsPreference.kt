/*
 * Supplies the stored shared-element-transitions flag as the observable source that
 * ObservableValue3 builds on.
 */
package app.core

class SharedElementTransitionsPreference(preferenceStore: PreferenceStore) :
    ObservableValue3<Boolean>(preferenceStore) {

    /**
     * The flag reads as true until a value has been stored.
     */
    private val sharedElementTransitionsEnabled: ObservableValue2<Boolean> =
        preferenceStore.getBoolean("shared_element_transitions_are_enabled", true)

    override fun createSource() = sharedElementTransitionsEnabled
}
