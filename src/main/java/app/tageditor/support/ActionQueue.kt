package app.tageditor.support

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Runs UI actions only while [owner] is resumed; an action enqueued at another time waits for the
 * next resume.
 */
class ActionQueue(private val owner: LifecycleOwner) : LifecycleEventObserver {

    private val pending = ArrayDeque<() -> Any?>()

    init {
        owner.lifecycle.addObserver(this)
    }

    fun enqueue(action: () -> Any?) {
        pending.addLast(action)
        runPending()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            runPending()
        }
    }

    private fun runPending() {
        while (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && pending.isNotEmpty()) {
            pending.removeFirst().invoke()
        }
    }
}
