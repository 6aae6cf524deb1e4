package app.tageditor.support

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * ViewModelProvider factory that builds the view model with [provider]; ViewModelProvider calls it
 * only when its store holds no instance yet.
 */
class LambdaViewModelFactory(private val provider: () -> Any) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.cast(provider())!!
}
