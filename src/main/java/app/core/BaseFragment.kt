package app.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseFragment<I, VM : EditorState<I>> : BaseBottomSheetFragment() {
    abstract val layoutId: Int

    abstract val viewModel: VM

    // Subscriptions made while started; dropped in onStop.
    private val disposables = CompositeDisposable()

    override fun layoutId(): Int = layoutId

    fun Disposable.manageDisposable() {
        disposables.add(this)
    }

    /** Delivers this data's values to [block] while the view lives. */
    @JvmName("observeWhileViewLives")
    fun <T> LiveData<T>.observe(block: (T) -> Unit) {
        this.observe(viewLifecycleOwner, Observer { block(it) })
    }

    override fun onStop() {
        disposables.clear()
        super.onStop()
    }

    override fun releaseResources() {}
}
