package app.core

/**
 * Holds cleanup actions of a fragment and runs them all on clear.
 */
class DisposableBag {
    private val disposables = mutableListOf<() -> Unit>()

    fun add(disposable: () -> Unit) {
        disposables += disposable
    }

    fun clear() {
        val pending = disposables.toList()
        disposables.clear()
        pending.forEach { it() }
    }
}
