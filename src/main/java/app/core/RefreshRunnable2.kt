/*
 * When run, enqueues a new RefreshContentsCallback on the queue of owner.first.
 */
package app.core

class RefreshRunnable2(
    val owner: ValuePair2
) : SimpleAction {
    override fun run() {
        val token = RefreshContentsCallback(1)
        owner.first.queue().enqueue(token)
    }
}
