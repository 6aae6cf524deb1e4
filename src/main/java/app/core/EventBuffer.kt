package app.core

import java.util.concurrent.ArrayBlockingQueue

internal class EventBuffer() : Subscriber<Event> {

    var listener: Callback<Event, UnitValue>? = null
    val lock = Any()
    /**
     * Fixed capacity of 512 events.
     */
    val queue = ArrayBlockingQueue<Event>(512)

    /**
     * A new subscribe replaces the previous listener. Drained events are removed, so each goes
     * only to the observer subscribing at that moment.
     */
    override fun subscribe(observer: Callback<Event, UnitValue>) {
        val queuedEvents = synchronized(lock) {
            listener = observer
            // Drain the items queued before this subscription
            val snapshot = ArrayList<Event>()
            queue.drainTo(snapshot)
            snapshot
        }
        // Deliver queued items outside the lock
        for (queuedEvent in queuedEvents)  observer.invoke(queuedEvent)
    }
}
