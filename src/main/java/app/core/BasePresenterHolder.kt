/*
 * ViewModel base owning one CompositeDisposable; onRetry clears it and leaves it reusable, while
 * onCleared disposes it permanently.
 */
package app.core

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

abstract class BasePresenterHolder : ViewModel() {
    val disposables = CompositeDisposable()

    open fun onRetry() = disposables.clear()

    override fun onCleared() = disposables.dispose()

}
