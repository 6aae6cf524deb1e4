package com.evrizo.chuprin.tageditor.app.settings.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.tageditor.support.SettingsComponent
import app.tageditor.support.SettingsViewModel
import app.tageditor.support.ViewModelFactory

/**
 * Looks up the settings view model in the fragment's store, creating and storing it when missing.
 */
class SettingsViewModelInitializer(
    private val owner: Fragment,
    private val settingsFragment: SettingsFragment
) : () -> SettingsViewModel {
    override fun invoke(): SettingsViewModel {
        val factory = ViewModelFactory {
            (settingsFragment.component.value as SettingsComponent).settingsViewModel()
        }
        // ViewModelProvider keeps one instance per class in the fragment's store, under the
        // default key: an instance already stored is returned as is, and the factory is called
        // only when none is stored.
        return ViewModelProvider(owner, factory).get(SettingsViewModel::class.java)
    }
}
