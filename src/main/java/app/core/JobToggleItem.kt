/*
 * A node tied to a job that always reports itself selected and has no leaf item; dispose removes
 * it from the job's state.
 */
package app.core

abstract class JobToggleItem<J>(job: J) : DetachableNode() , Action2 , ToggleableItem
    where  J : CancellableJob {

    @JvmField
    val job: J = job

    override fun isSelected(): Boolean = true

    override fun leafItem(): LeafItem? = null

    override fun dispose() {
        val job = job as JobSupport
        while (true) {
        val value = job.currentState()
            when {
                value is JobToggleItem<*> -> {
                    if (value === this@JobToggleItem) {
                        // If the compare-and-set to EMPTY_STATE fails, the state has changed, so
                        // the loop re-reads it and retries.
                        if (JobSupport.STATE_UPDATER
                                .compareAndSet(
                                    job,
                                    value,
                                    LazyFactory.EMPTY_STATE)
                        ) {
                            return
                        } else continue
                    }

                }
                // A toggleable state that has a leaf item means this node is detached instead.
                value is ToggleableItem && value.leafItem() != null -> {
                    detach()
                }
            }
            return
        }
    }
}
