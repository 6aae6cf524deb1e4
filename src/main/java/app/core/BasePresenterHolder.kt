package app.core

abstract class BasePresenterHolder : DefaultTypeface() {
    val presenter = CompositeDisposable()

    /**
     * clear disposes current subscriptions but keeps the container usable for new ones.
     */
    override fun onRetry() = presenter.clear()

}
