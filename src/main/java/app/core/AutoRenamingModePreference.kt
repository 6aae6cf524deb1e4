/*
 * Exposes the stored "auto_renaming_mode" preference as the observable source for its base class.
 */
package app.core

class AutoRenamingModePreference(store: PreferenceStore, options: OptionsProvider) : ObservableValue3<AutoApplyMode>(store) {

    val autoRenamingMode: ObservableValue2<AutoApplyMode> = store.getPreference("auto_renaming_mode", options)

    override fun createSource(): ObservableValue2<AutoApplyMode> = autoRenamingMode
}
