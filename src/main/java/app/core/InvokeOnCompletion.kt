/*
 * A job completion node that passes its cause, cast to Throwable?, to the supplied function.
 */
package app.core

class InvokeOnCompletion(
    job: CancellableJob,
    @JvmField val onCompletion: UnaryFunction<Throwable?, Unit>
) : JobNode<CancellableJob>(job) {
    override fun invoke(cause: Any?) {
        onCompletion.invoke(cause as Throwable?)
    }

    /**
     * Produces text such as "InvokeOnCompletion[InvokeOnCompletion@1a2b3c]".
     */
    override fun toString(): String = StringBuilder("InvokeOnCompletion[")
        .append(InvokeOnCompletion::class.java.simpleName)
        .append('@')
        .append(hexHash(this))
        .append(']')
        .toString()
}
