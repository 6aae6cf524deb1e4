package com.evrizo.chuprin.tageditor.app.settings.view

import androidx.fragment.app.Fragment
import app.tageditor.support.KeyedViewModelFactory
import app.tageditor.support.SettingsComponent
import app.tageditor.support.SettingsViewModel
import app.tageditor.support.ViewModelFactory
import app.tageditor.support.ViewModelRequeryFactory

/**
 * Looks up the settings view model in the fragment's store, creating and storing it when missing.
 */
class SettingsViewModelInitializer(
    private val owner: Fragment,
    private val settingsFragment: SettingsFragment
) : () -> SettingsViewModel {
    override fun invoke(): SettingsViewModel {
        val fragment = owner
        val factory = ViewModelFactory {
            (settingsFragment.component.value as SettingsComponent).settingsViewModel()
        }
        val store = fragment.HRNBIuVQ2Vb19z()
        // Local and anonymous classes have no canonical name and are rejected.
        val canonicalName = SettingsViewModel::class.java.canonicalName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        val viewModelClass = SettingsViewModel::class.java
        // Same key format as the default ViewModelProvider key, so an instance stored by a
        // standard provider for this class is found here.
        val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName
        var viewModel = store.map[key]
        // An existing instance of the right class is returned as is, and the factory is not
        // called.
        if (viewModelClass.isInstance(viewModel)) {
            if ((factory as Any) is ViewModelRequeryFactory) {
                val requeryFactory = (factory as Any) as ViewModelRequeryFactory
            }
        } else {
            // A KeyedViewModelFactory also receives the key. Any other factory receives only the
            // class.
            viewModel = if ((factory as Any) is KeyedViewModelFactory) {
                ((factory as Any) as KeyedViewModelFactory).create(key, SettingsViewModel::class.java)
            } else {
                factory.create(SettingsViewModel::class.java)
            }
            // When an entry is replaced, clear is called on the view model it displaces.
            val previous = store.map.put(key, viewModel)
            previous?.clear()
        }
        return viewModel as SettingsViewModel
    }
}
