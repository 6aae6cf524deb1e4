/*
 * Builds the batch renaming view model for the files at the given paths, from services the app
 * component provides; the view model is made once, on first access, and every page that reads it
 * gets that same instance.
 */
package app.tageditor.support

import app.core.AlbumScope
import app.core.BatchRenamingViewModel
import app.core.PreferenceBinder
import app.core.ProductEdition
import app.core.SettingsPreferences

/**
 * The batch renaming screen's objects for the files of [paths], opened from [screen]; its pages
 * share [viewModel].
 */
class BatchRenamingComponent(appComponent: AppComponent, paths: List<String>, val screen: AlbumScope) {

    /**
     * Nothing is built until a page first reads this value.
     */
    val viewModel: BatchRenamingViewModel by lazy {
        val store = appComponent.preferenceStore()
        // The records and the settings passed below both read this one preference store.
        val records = PreferenceBinder(store)
        // The lambda is checked each time it is called: it is true when the records hold non-empty
        // text for either of the two ProductEdition keys.
        BatchRenamingViewModel(
            appComponent.application(),
            paths,
            appComponent.renamingPatterns(),
            appComponent.getFileLoader(),
            SettingsPreferences(store),
            { listOf(ProductEdition.FULL_VERSION, ProductEdition.EXTENDED_VERSION).any { records.getText(it).isNotEmpty() } },
            appComponent.renamingStoreProvider.get()
        )
    }
}
