package app.core

import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.tageditor.support.BaseFragment
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Provider

/**
 * Base of a screen (or a page of one) driven by a view model [VM] that takes intents [I]. The
 * subscriptions in [disposables] end with the view.
 */
abstract class MviFragment<I, VM : ViewModel>(@LayoutRes layoutRes: Int) : BaseFragment(layoutRes) {

    abstract val viewModel: VM

    val disposables = CompositeDisposable()

    /**
     * The view model [T] of the screen this page belongs to (its parent fragment), which made it.
     */
    inline fun <reified T : ViewModel> baseViewModel(): Provider<T> =
        Provider { ViewModelProvider(requireParentFragment()).get(T::class.java) }

    /** Leaves the screen: goes up one destination. */
    fun closeScreen() = navigateBack()

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
