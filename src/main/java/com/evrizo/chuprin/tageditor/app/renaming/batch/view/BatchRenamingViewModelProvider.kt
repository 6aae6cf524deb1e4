/*
 * Supplies the batch renaming view model by casting the fragment's component value to
 * BatchRenamingComponent and asking it for viewModel().
 */
package com.evrizo.chuprin.tageditor.app.renaming.batch.view

import app.core.BatchRenamingComponent
import app.core.ecwazMkQM0uzH5j8w8r
import app.core.kjeLRwTB07XZe

class BatchRenamingViewModelProvider(
    @JvmField val initializer: BatchRenamingFragment.ViewModelInitializer
) : ecwazMkQM0uzH5j8w8r(0), kjeLRwTB07XZe<Any?> {
    override fun invoke(): Any? {
        return (initializer.fragment.component.value as BatchRenamingComponent).viewModel()
    }
}
