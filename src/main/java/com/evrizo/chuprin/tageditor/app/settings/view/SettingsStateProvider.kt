/*
 * Supplies the settings view model by resolving the fragment's lazily held component, casting it
 * to SettingsComponent and calling viewModel().
 */
package com.evrizo.chuprin.tageditor.app.settings.view

import app.tageditor.support.AbstractLambda
import app.tageditor.support.Function0
import app.tageditor.support.SettingsComponent

class SettingsStateProvider(
    val fragment: SettingsFragment.SettingsViewModelInitializer
) : AbstractLambda(0), Function0 {
    override fun invoke(): Any =
        (fragment.
        settingsFragment.component.value as SettingsComponent).viewModel()
}
