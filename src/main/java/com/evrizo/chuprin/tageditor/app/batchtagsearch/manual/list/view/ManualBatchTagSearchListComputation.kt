/*
 * Lazily supplies the view model for the manual batch tag search list from a static
 * BatchTagSearchComponent. The first invoke that finds BatchTagSearchScope.Holder.component null
 * builds it from the app component and the fragment's file list. Later invokes reuse it, and the
 * foreground service injects from the same field.
 */
package com.evrizo.chuprin.tageditor.app.batchtagsearch.manual.list.view

import app.tageditor.support.AbstractLambda
import app.tageditor.support.AppComponent
import app.tageditor.support.BatchTagSearchComponent
import app.tageditor.support.BatchTagSearchDependencies
import app.tageditor.support.BatchTagSearchScope
import app.tageditor.support.Function0
import app.tageditor.support.ManualBatchTagSearchParams
import java.util.Objects

class ManualBatchTagSearchListComputation(
    val fragment: ManualBatchTagSearchFragment.ViewModelLazyProvider,
) : AbstractLambda(0), Function0 {
    override fun invoke(): Any? {
        // Reading the static field makes sure the class is initialized first.
        val scopeInitMarker = BatchTagSearchScope.initMarker
        val state: ManualBatchTagSearchParams = fragment.host.paramsLazy.value
        // Files are captured only when the component is built, so params with other files read on
        // a later call do not change it.
        if (BatchTagSearchScope.Holder.component == null) {
            val appComponentInitMarker = AppComponent.initMarker
            val appComponent = AppComponent.Holder.instance
            // This throws a NullPointerException if the app component is unset, which leaves the
            // scope's component null.
            Objects.requireNonNull(appComponent)
            val dependencies = BatchTagSearchDependencies(appComponent, null)
            val files: List<String> = state.files
            Objects.requireNonNull(files)
            BatchTagSearchScope.Holder.component =
                BatchTagSearchComponent(
                    dependencies,
                    files,
                    null,
                )
        }
        return BatchTagSearchScope.Holder.component.viewModel()
    }
}
