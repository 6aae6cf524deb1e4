/*
 * Supplies this fragment's FolderListViewModel. A factory builds it from the app component's
 * dependencies, and a provider scoped to the fragment returns the existing instance on repeated
 * calls.
 */
package com.evrizo.chuprin.tageditor.app.home.lists.folders.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.core.FolderListViewModel
import app.tageditor.support.AppComponent
import app.tageditor.support.LambdaViewModelFactory

class ViewModelInitializer(val fragment: Fragment) : () -> FolderListViewModel {

    override fun invoke(): FolderListViewModel {
        val factory = LambdaViewModelFactory {
            // The holder must be filled before the first call; a null instance throws here.
            val component = AppComponent.Holder.instance!!
            FolderListViewModel(fragment.resources, component.preferenceStore(), component.fileFinderProvider.get(), component.trackQueries(),
                component.sortingPreferences(app.core.ListType.FOLDERS_LIST))
        }
        return ViewModelProvider(fragment, factory).get(FolderListViewModel::class.java)
    }

}
