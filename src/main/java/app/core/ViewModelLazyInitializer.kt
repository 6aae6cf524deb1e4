/*
 * invoke builds a DaggerViewModelFactory around TrackPipelineLambda(this) and asks the fragment's
 * ViewModelStore for RenamingPatternCreationViewModel. The store keeps the instance, so repeated
 * calls for one fragment return the same view model.
 */
package app.core

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelLazyInitializer(private val fragment: Fragment) : ResultSupplier {

    override operator fun invoke(): ViewModel {
        val daggerViewModelFactory = DaggerViewModelFactory(TrackPipelineLambda(this))
        val factory = daggerViewModelFactory
        return ViewModelProvider(fragment.viewModelStore, factory)
                .get(RenamingPatternCreationViewModel::class.java)
    }
}
