package app.core

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

abstract class BasePresenterHolder : ViewModel() {
    val presenter = CompositeDisposable()

    /**
     * clear disposes current subscriptions but keeps the container usable for new ones.
     */
    open fun onRetry() = presenter.clear()

    override fun onCleared() = presenter.dispose()

}
