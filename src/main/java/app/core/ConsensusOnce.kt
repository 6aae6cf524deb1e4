/*
 * Function that settles once on a single result shared by all callers and threads. While
 * undecided, invoke computes a candidate and publishes it with a compare-and-set, so compute may
 * run more than once under a race. A thread that loses the race takes the winner's value instead.
 * complete runs on every call with the agreed value.
 */
package app.core

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

abstract class ConsensusOnce<T> : FunctionBase() {

    @Volatile
    private var _consensus: Any? = UNDECIDED

    override final fun invoke(value: Any?): Any? {
        var consensus = _consensus
        if (consensus === UNDECIDED) {
            val computed = compute(value as T)
            consensus = _consensus
            if (consensus === UNDECIDED)
                consensus = if (consensusUpdater.compareAndSet(this, UNDECIDED, computed)) computed else _consensus
        }
        complete(value as T, consensus)
        return consensus
    }

    abstract fun compute(value: T): Any?
    abstract fun complete(value: T, consensus: Any?)
    
    companion object {
        
	@JvmField
	val consensusUpdater = AtomicReferenceFieldUpdater.newUpdater(
            ConsensusOnce::class.java, Any::class.java, "_consensus")
    }
}
